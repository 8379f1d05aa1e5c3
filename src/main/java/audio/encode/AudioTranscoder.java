/*
 * Reads a PCM recording on a background thread in blocks of 1000 samples and feeds each block to
 * an AudioEncoder, reporting back through callbacks posted to a Handler. encodeAsync starts the
 * worker. getProgress reads the shared sample counters under a lock on the worker thread object,
 * so it may only be called after encodeAsync has run. The encoder is closed whether the loop ends
 * normally or throws, and any exception is stored for getError before the error callback is
 * posted.
 */
package audio.encode;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.recording.PcmFile;

import java.io.File;
import java.util.Arrays;

public class AudioTranscoder {
    public static final String TAG = "c";
    public Context context;
    public File inputFile;
    public AudioEncoder encoder;
    public Thread worker;
    public long processedSamples;
    public long totalSamples;
    public Handler handler;
    public Throwable error;

    public AudioTranscoder(Context context, File inputFile, AudioEncoder encoder) {
        this.context = context;
        this.inputFile = inputFile;
        this.encoder = encoder;

        // The Handler binds to the constructing thread's Looper, so the constructor must run on a
        // thread that has one, and all callbacks then run on that thread.
        handler = new Handler();
    }

    public Throwable getError() {
        return error;
    }

    public int getProgress() {
        synchronized (worker) {
            // Percent done from the counters; for example, 25000 of 100000 samples gives 25.
            return (int) (processedSamples * 100 / totalSamples);
        }
    }

    public void encodeAsync(final Runnable progress, final Runnable done, final Runnable error) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                processedSamples = 0;
                PcmFile pcm = new PcmFile(inputFile);
                totalSamples = pcm.length();

                short[] buffer = new short[1000];
                pcm.openForRead(buffer.length);
                try {
                    try {
                        while (true) {
                            if (Thread.currentThread().isInterrupted()) {
                                // Interruption returns inside the try, so the finally still closes
                                // the encoder, but neither done nor error is posted.
                                return;
                            }
                            long s = pcm.readSamples(buffer);
                            if (s <= 0) { // EOF: nothing read
                                break;
                            }
                            // A short last read encodes only the samples it read
                            encoder.encode(s == buffer.length ? buffer : Arrays.copyOf(buffer, (int) s));
                            handler.post(progress);
                            synchronized (worker) { // for getProgress() to be thread safe
                                processedSamples += s;
                            }
                        }
                    } finally {
                        // Always reached, so the encoder finishes its output even after an
                        // exception. A failure to finish it is reported as the error.
                        pcm.close();
                        encoder.close();
                    }
                    handler.post(done);
                } catch (Exception e) {
                    Log.e(TAG, "Exception", e);
                    AudioTranscoder.this.error = e;
                    handler.post(error);
                }
            }
        });
        worker.start();
    }
}
