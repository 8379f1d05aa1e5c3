/*
 * Silences the ringer while the "silence" preference is on and brings the previous mode back
 * afterwards, and also builds a streaming AudioTrack preloaded with given samples. muteRinger must
 * run before restoreRinger, since it stores the mode that restoreRinger puts back.
 */
package app.recording;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.preference.PreferenceManager;

public class RingerMuter {

    public Context context;

    public int savedRingerMode;

    public RingerMuter(Context context) {
        this.context = context;
    }

    /**
     * The output channel mask mirrors PcmFile.channelConfig; the buffer is length * 2 bytes
     * because each 16-bit sample takes two bytes, and the marker sits at length divided by the
     * channel count in frames, so 2000 stereo samples give a marker at frame 1000.
     */
    public AudioTrack buildAudioTrack(int sampleRate, short[] silence, int length) {
        int channelSpec;
        if (PcmFile.channelConfig == AudioFormat.CHANNEL_IN_STEREO)
            channelSpec = AudioFormat.CHANNEL_OUT_STEREO;
        else if (PcmFile.channelConfig == AudioFormat.CHANNEL_IN_MONO)
            channelSpec = AudioFormat.CHANNEL_OUT_MONO;
        else
            channelSpec = AudioFormat.CHANNEL_INVALID;

        AudioTrack audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                sampleRate,
                channelSpec,
                PcmFile.encoding, (int)length * 2, AudioTrack.MODE_STREAM);
        audioTrack.write(silence, 0, length);
        if ( audioTrack.setNotificationMarkerPosition(length / audioTrack.getChannelCount()) != AudioTrack.SUCCESS )
            throw new RuntimeException("unable to set marker");
        return audioTrack;
    }

    public void muteRinger() {

        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "silence", false)) {

            AudioManager am = (AudioManager) context.getSystemService(
                    Context.AUDIO_SERVICE);

            // Stays the saved mode when the ringer is changed, and is set to -1 when the ringer is
            // already silent so restoreRinger leaves it alone.
            savedRingerMode = am.getRingerMode();

            if ( savedRingerMode != AudioManager.RINGER_MODE_SILENT) {

                // Sets the ring volume to its own current level only so FLAG_SHOW_UI shows the
                // volume panel without changing the level.
                am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_SHOW_UI);
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
            else
                savedRingerMode = -1;
        }
    }

    public void restoreRinger() {

        // Nothing is restored unless muteRinger actually changed the mode.
        if ( savedRingerMode != -1 ) {
            if (PreferenceManager.getDefaultSharedPreferences(
                    context).getBoolean("silence", false)) {
                AudioManager am = (AudioManager) context.getSystemService(
                        Context.AUDIO_SERVICE);

                // The old mode returns only if the ringer is still silent, so a mode changed in
                // the meantime is kept.
                if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {

                    am.setRingerMode(savedRingerMode);
                    am.setStreamVolume(AudioManager.STREAM_RING, am.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_SHOW_UI);
                }
            }
        }

    }
}
