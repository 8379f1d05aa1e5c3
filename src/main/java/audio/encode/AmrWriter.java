/*
 * Sets up an AMR encoder (the audio/3gpp MIME type) at 12.2 kbps, with rate and channels taken
 * from the stream info, and passes it to the shared MediaEncoder setup, which writes an MP4
 * container.
 */
package audio.encode;

import android.annotation.TargetApi;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AmrWriter extends MediaEncoder {
    public AmrWriter(AudioInfo info, File out) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/3gpp");
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, info.sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, info.channels);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 12200); // 12_200bps == 12_2kbps

        configure2(info, format, out);
    }
}
