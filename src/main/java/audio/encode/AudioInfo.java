/*
 * Holds the PCM stream parameters that the encoders read to build codec formats, timestamps and
 * WAV headers.
 */
package audio.encode;

public class AudioInfo {
    public int channels;
    public int sampleRate;
    public int bitsPerSample;

    public AudioInfo(int channels, int sampleRate, int bitsPerSample) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }
}
