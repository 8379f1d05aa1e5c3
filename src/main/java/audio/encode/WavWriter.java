/*
 * Writes 16-bit PCM into a WAV file. The constructor writes a 44-byte header with zero sizes,
 * encode appends samples little-endian, and close seeks back and rewrites the header with sizes
 * from the counted frames. Header fields are written one at a time through small helpers, each of
 * which serializes a value in the requested byte order and writes it at the current file position.
 */
package audio.encode;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavWriter implements AudioEncoder {
    public RandomAccessFile file;
    public AudioInfo info;
    public int sampleCount;
    public int bytesPerSample;
    public ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

    public WavWriter(AudioInfo info, File out) {
        this.info = info;
        sampleCount = 0;
        // The header sizes use this value; for example, 16 bits per sample gives 2.
        bytesPerSample = info.bitsPerSample / 8;

        try {
            file = new RandomAccessFile(out, "rw");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        writeHeader();
    }

    @Override
    public void encode(short[] buf) {
        // Counts frames, not samples: 2000 shorts in stereo add 1000.
        sampleCount += buf.length / info.channels;

        try {
            ByteBuffer bb = ByteBuffer.allocate(buf.length * 2);
            bb.order(byteOrder);
            for (int i = 0; i < buf.length; i++) {
                bb.putShort(buf[i]);
            }
            bb.flip();
            // bb.array() is the whole allocated array, exactly buf.length * 2 bytes, written at
            // the current position after the earlier data.
            file.write(bb.array());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeHeader() {
        int dataChunkSize = sampleCount * info.channels * bytesPerSample;
        // The RIFF size counts everything after its own 8-byte lead-in: the 4-byte WAVE tag, the
        // 24-byte fmt chunk and the 8-byte data chunk header make 0x08 + 0x1C = 36 bytes, plus the
        // samples.
        int fullChunkSize = dataChunkSize + 0x08 + 0x1C;

        writeString("RIFF", ByteOrder.BIG_ENDIAN); // 0x00
        writeInt(fullChunkSize, byteOrder); // 0x04
        writeString("WAVE", ByteOrder.BIG_ENDIAN); // 0x08

        int sampleRate = info.sampleRate;
        int channels = info.channels;
        // Holds bytes per sample, not bits, which the byte rate and block align below need.
        int bitsPerSample = bytesPerSample;

        writeString("fmt ", ByteOrder.BIG_ENDIAN); // 0x0C
        writeInt(0x10, byteOrder); // 0x10
        writeShort((short) 0x01, byteOrder); // 0x14
        writeShort((short) info.channels, byteOrder); // 0x16
        writeInt(info.sampleRate, byteOrder); // 0x18
        // Byte rate; for example, 44100 Hz stereo at 2 bytes gives 176400.
        writeInt(sampleRate * channels * bitsPerSample, byteOrder); // 0x1C
        writeShort((short) (bitsPerSample * channels), byteOrder); // 0x20
        writeShort((short) info.bitsPerSample, byteOrder); // 0x22
        writeString("data", ByteOrder.BIG_ENDIAN); // 0x24
        writeInt(dataChunkSize, byteOrder); // 0x28
    }

    public void writeShort(short v, ByteOrder byteOrder) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(byteOrder);
        bb.putShort(v);
        bb.flip();
        try {
            file.write(bb.array());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeInt(int v, ByteOrder byteOrder) {
        ByteBuffer bb = ByteBuffer.allocate(4);
        bb.order(byteOrder);
        bb.putInt(v);
        bb.flip();
        try {
            file.write(bb.array());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void writeString(String s, ByteOrder byteOrder) {
        try {
            byte[] bytes = s.getBytes("UTF-8");
            ByteBuffer bb = ByteBuffer.allocate(bytes.length);
            bb.order(byteOrder);
            bb.put(bytes);
            bb.flip();
            file.write(bb.array());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        try {
            // Rewinding before rewriting replaces the placeholder header in place, and writing the
            // same field sequence keeps the data at offset 44.
            file.seek(0);
            writeHeader();
            file.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
