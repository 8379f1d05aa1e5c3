/*
 * Sink for interleaved 16-bit PCM: call encode repeatedly, then close once.
 */
package audio.encode;

public interface AudioEncoder {
    public void encode(short[] buf);

    public void close();
}
