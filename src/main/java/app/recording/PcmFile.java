package app.recording;

import android.media.AudioFormat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads and writes raw PCM samples. Offsets and sizes are in samples unless a name says bytes.
 */
public class PcmFile {

    public static int encoding = AudioFormat.ENCODING_PCM_16BIT;
    public static int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    public static int bufferFactor = 20;
    public static int maxAmplitude = 90;
    public File file;
    public InputStream inputStream;
    public OutputStream outputStream;
    public byte[] readBuffer;

    /**
     * The square is computed in int, and 32768 squared still fits. A len of zero divides 0 by 0
     * and returns NaN.
     */
    public static double rms(short[] buf, int offset, int len) {
        double total = 0;
        for (int i = offset; i < offset + len; i++) {
            double square = buf[i] * buf[i];
            total += square;
        }
        return Math.sqrt(total / len);
    }

    public PcmFile(File file) {
        this.file = file;
    }

    // amplitudes are signed 16-bit samples.
    public static long samplesToBytes(long samples) {
        if (encoding == AudioFormat.ENCODING_PCM_16BIT)
            return samples * 2;
        else
            return samples;
    }

    /**
     * Full scale (32767) gives 0 dB, an rms of 3276.7 gives -20 dB, and an rms of 0 gives negative
     * infinity.
     */
    public static double amplitudeToDecibels(double rms) {
        return 20 * Math.log10((double) rms / 32767);
    }

    public static double bufferToDecibels(short[] buffer, int offset, int len) {
        return amplitudeToDecibels(PcmFile.rms(buffer, offset, len));
    }

    public static long bytesToSamples(long len) {
        if (encoding == AudioFormat.ENCODING_PCM_16BIT)
            return len / 2;
        else
            return len;
    }

    // size in samples
    public long length() {
        return bytesToSamples(file.length());
    }

    // buf size in samples
    public void openForRead(int bufSize) {
        try {
            // always size the buffer as shorts and then convert to
            // bytes just before reading.
            readBuffer = new byte[(int) samplesToBytes(bufSize)];
            inputStream = new FileInputStream(file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // size in samples
    public void openForAppend(long offset) {
        // this is hackish.
        truncate(offset);
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(file, true));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // size in samples
    public void openForReadAt(long offset, int bufSize) {
        try {
            readBuffer = new byte[(int) samplesToBytes(bufSize)];
            int bytesPerSample;
            if (encoding == AudioFormat.ENCODING_PCM_16BIT)
                bytesPerSample = 2;
            else
                bytesPerSample = 1;
            inputStream = new FileInputStream(file);
            inputStream.skip(offset * bytesPerSample);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * buf must hold at least the bufSize passed when opening. Returns 0 at end of stream. An odd
     * byte count drops the last byte, so 5 bytes give 2 samples.
     */
    public int readSamples(final short buf[]) {
        try {
            // we read as bytes but then convert into shorts.

            // value of len is in bytes, though the values
            // from read are shorts that are then converted to two
            // bytes via writeSample.
            int len = inputStream.read(readBuffer);
            if (len <= 0) return 0;

            // wrap our byte buffer as a short buffer.
            ByteBuffer bbyte = ByteBuffer.wrap(readBuffer, 0, len);
            // Big-endian, matching writeSample, so files written here read back unchanged.
            bbyte.order(ByteOrder.BIG_ENDIAN);
            ShortBuffer bshort = bbyte.asShortBuffer();
            bshort.get(buf, 0, (int) bytesToSamples(len));

            len = (int) bytesToSamples(len);
            return len;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // size in samples
    public void truncate(long len) {
        try {
            FileOutputStream out = new FileOutputStream(file, true);
            /* Get a FileChannel from the given output stream */
            FileChannel channel = out.getChannel();
            /* Truncate the file to bytes, removing the remaining data */
            channel.truncate(samplesToBytes(len));
            channel.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void close() {
        try {
            if (inputStream != null)
                inputStream.close();
            inputStream = null;
            if (outputStream != null)
                outputStream.close();
            outputStream = null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeSample(short sample) {
        try {
            // we use a byte buffer to convert the samples from shorts
            // to bytes. We then need to write the correct number of those bytes (which will be 2).
            ByteBuffer bb = ByteBuffer.allocate(2);
            bb.order(ByteOrder.BIG_ENDIAN);
            bb.putShort(sample);
            // Always writes two bytes, high byte first.
            outputStream.write(bb.array(), 0, bb.limit());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    //size in samples
    public void writeSamples(short[] buffer) {
    /* save sample data */
        for (int i = 0; i < buffer.length; i++) {
            writeSample(buffer[i]);
        }
    }

}
