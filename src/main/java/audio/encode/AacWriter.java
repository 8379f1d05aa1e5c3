/*
 * Sets up an HE-AAC encoder at a fixed 64 kbps, with sample rate and channel count taken from the
 * stream info, and passes it to the shared MediaEncoder setup, which creates the codec and an MP4
 * muxer for the output file.
 */
package audio.encode;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AacWriter extends MediaEncoder {

    public AacWriter(AudioInfo info, File out) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectHE);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, info.sampleRate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, info.channels);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);

        configure2(info, format, out);
    }
}
