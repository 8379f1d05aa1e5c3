/*
 * Pushes 16-bit PCM through an Android MediaCodec encoder and writes the compressed frames into an
 * MPEG-4 file with MediaMuxer. A subclass builds the MediaFormat and must call configure2 before
 * any encode. encode fills codec input buffers, timestamps each one by the frames queued so far,
 * and drains any ready output after each buffer. close queues an end-of-stream buffer, drains
 * until the codec flags it, then stops and releases the codec and the muxer.
 */
package audio.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MediaEncoder implements AudioEncoder {
    public MediaCodec codec;
    public MediaMuxer muxer;
    public long frameCount;
    public int trackIndex;
    public AudioInfo info;
    public boolean endOfStream;

    public MediaEncoder() {
    }

    @Override
    public void encode(short[] buf) {
        for (int offset = 0; offset < buf.length; ) {
            int len = buf.length - offset;

            // Blocks until the codec frees an input buffer, since the timeout is -1.
            int id = codec.dequeueInputBuffer(-1);
            if (id < 0) {
                throw new RuntimeException("unable to open encoder input buffer");
            }

            ByteBuffer buffer = codec.getInputBuffer(id);
            buffer.clear();

            // The buffer limit is in bytes and each sample takes two, so a 4096-byte buffer holds
            // at most 2048 samples; the rest go in later passes of the loop.
            int size = Math.min(len, buffer.limit() / 2);
            for (int i = 0; i < size; i++) {
                buffer.putShort(buf[offset + i]);
            }

            // The timestamp is taken before frameCount advances, so it marks the start of this
            // chunk.
            long pt = getPresentationTimeUs();
            codec.queueInputBuffer(id, 0, size * 2, pt, 0);
            frameCount += size / info.channels;
            offset += size;

            // Keeps draining until the codec reports that no output is ready.
            while (drainEncoder()) {
            }
        }
    }

    public void configure2(AudioInfo info, MediaFormat format, File out) {
        this.info = info;

        try {
            codec = MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean drainEncoder() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        int id = codec.dequeueOutputBuffer(info, 0);

        if (id == MediaCodec.INFO_TRY_AGAIN_LATER) {
            return false; // no output available yet
        }

        if (id == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = codec.getOutputFormat();
            // The track is added and the muxer started on the codec's first format report, because
            // MediaMuxer needs its tracks before it can start.
            trackIndex = muxer.addTrack(format);
            muxer.start();
        }

        if (id >= 0) {
            // Recorded so that close knows when the final buffer has come out.
            endOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            // Codec config went to the muxer with the output format, and an empty buffer holds no sample.
            if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                ByteBuffer buffer = codec.getOutputBuffer(id);
                buffer.position(info.offset);
                buffer.limit(info.offset + info.size);
                muxer.writeSampleData(trackIndex, buffer, info);
            }
            codec.releaseOutputBuffer(id, false);
        }

        return true;
    }

    @Override
    public void close() {
        try {
            signalEndOfStream();
            // Each pass polls without waiting, and the loop ends only once a buffer carries the
            // end-of-stream flag.
            while (!endOfStream) {
                drainEncoder();
            }
            codec.stop();
            codec.release();
            muxer.stop();
            muxer.release();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void signalEndOfStream() {
        int id = codec.dequeueInputBuffer(-1);
        if (id >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(id);
            buffer.clear();
            codec.queueInputBuffer(id, 0, 0, getPresentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
    }

    public long getPresentationTimeUs() {
        // Converts frames to microseconds; for example, 22050 frames at 44100 Hz give 500000.
        return frameCount * 1000 * 1000 / info.sampleRate;
    }
}
