/*
 * Records a call in a foreground service. onStartCommand checks the settings, opens an AudioRecord
 * and starts a thread that copies samples into a PCM file in the cache folder. Recording ends
 * through finishRecording, which acts only once, whether called from the stop broadcast, the
 * optional time limit or onDestroy. It joins the thread, releases the microphone and encodes the
 * PCM file into the recordings folder in the background. A saved file raises the new-recordings
 * count, sends a list refresh and may post a notification. startDate and finished together stop a
 * second start or stop from doing anything.
 */
package com.app.autocallrecorder.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.autocallrecorder.R;
import com.app.autocallrecorder.activities.AppNotificationActivity;
import com.app.autocallrecorder.receiver.OutgoingReceiver;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.DebugLog;
import app.callrecord.util.PrefsHelper;
import app.model2.PhoneKey;
import app.recording.PcmFile;
import audio.encode.AacWriter;
import audio.encode.AmrWriter;
import audio.encode.AudioEncoder;
import audio.encode.AudioInfo;
import audio.encode.AudioTranscoder;
import audio.encode.WavWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Records one call: OutgoingReceiver starts it with the number and the call type, and stops it with
 * ACTION_STOP_RECORDING_INTERNAL and stopService. The microphone is read into a PCM file, which is
 * encoded into the recordings folder in the format chosen in the settings.
 */
public class CallRecordService extends Service {
    /**
     * The receiver registered in onCreate listens for this action only.
     */
    public static final String ACTION_STOP = "ACTION_STOP_RECORDING_INTERNAL";
    public static final String CHANNEL_ID = "call_recording";
    // Positions of the settings' audio source spinner and audio format list
    public static final int[] AUDIO_SOURCES = {MediaRecorder.AudioSource.VOICE_COMMUNICATION,
            MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.VOICE_RECOGNITION};
    /**
     * SAMPLE_RATES and EXTENSIONS share the PREF_AUDIO_FORMAT index: 0 is 8000 Hz .amr, 1 is 44100
     * Hz .m4a and 2 is 16000 Hz .wav, matching the encoders chosen in finishRecording.
     */
    public static final int[] SAMPLE_RATES = {8000, 44100, 16000};
    public static final String[] EXTENSIONS = {".amr", ".m4a", ".wav"};

    /**
     * volatile because the recording thread reads it while finishRecording clears it on another
     * thread.
     */
    public volatile boolean recording;
    /**
     * Set once the recording is over or was refused; after that, every start command only
     * refreshes the notification.
     */
    public boolean finished;
    public AudioRecord audioRecord;
    public Thread recordThread;
    public PcmFile pcmFile;
    public String number;
    public boolean incoming;
    public Date startDate;
    public int format;
    /**
     * The Handler is bound to the looper of the thread that creates the service, so limitReached
     * runs on that thread.
     */
    public Handler handler = new Handler();

    public BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishRecording();
            stopSelf();
        }
    };

    /**
     * The time limit only ends the recording; the service itself keeps running until it is
     * stopped.
     */
    public Runnable limitReached = new Runnable() {
        @Override
        public void run() {
            finishRecording();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService needs startForeground soon after every start
        showForeground();
        // A second start while recording, a start after finishing, and a null intent from a
        // restart all return here after the foreground call above.
        if (startDate != null || finished || intent == null) {
            return START_NOT_STICKY;
        }
        number = intent.getStringExtra(OutgoingReceiver.KEY_MOB_NUMBER);
        // incoming is true only when the extra equals TYPE_INCOMING; a missing extra counts as
        // outgoing.
        incoming = OutgoingReceiver.TYPE_INCOMING.equals(intent.getStringExtra(OutgoingReceiver.KEY_CALL_TYPE));
        DebugLog.logDebug("CallRecordService", "Hello start " + number + " incoming " + incoming);
        // Short-circuit order: the microphone is opened only after shouldRecord passes, and either
        // failure marks the service finished.
        if (!shouldRecord(this, number) || !startRecording()) {
            finished = true;
            stopSelf();
            return START_NOT_STICKY;
        }
        // The defaults differ: the toast is on for incoming calls and off for outgoing ones unless
        // the settings say otherwise.
        boolean toast = incoming ? PrefsHelper.getBooleanPref(this, "PREF_SHOW_INCOMING_TOAST", true)
                : PrefsHelper.getBooleanPref(this, "PREF_SHOW_OUTGOING_TOAST", false);
        if (toast) {
            Toast.makeText(this, R.string.recording_started, Toast.LENGTH_SHORT).show();
        }
        if (!PrefsHelper.getBooleanPref(this, "PREF_NO_CALL_LIMIT", true)) {
            // PREF_RECORD_DURATION is in minutes, so the default 30 gives 30 * 60000 = 1800000 ms.
            // The long literal keeps large minute values from overflowing int.
            handler.postDelayed(limitReached, PrefsHelper.getIntPref(this, "PREF_RECORD_DURATION", 30) * 60000L);
        }
        return START_NOT_STICKY;
    }

    /** The master switch and the contacts rule: 0 all, 1 only the selected list, 2 all but the ignored list. */
    public static boolean shouldRecord(Context context, String number) {
        if (!PrefsHelper.getBooleanPref(context, "PREF_RECORD_CALLS", true)) {
            return false;
        }
        int rule = PrefsHelper.getIntPref(context, "PREF_CONTACT_RECORD_ID", 0);
        // Any rule value other than 1 or 2 records every call.
        if (rule != 1 && rule != 2) {
            return true;
        }
        ArrayList<PhoneKey> list = PrefsHelper.getRecordList(context, rule == 1 ? "PREF_LIST_SELECTED" : "PREF_LIST_IGNORED");
        PhoneKey key = new PhoneKey();
        key.phoneNumber = number;
        // A key with only the number set is matched through PhoneKey's equals; a missing list
        // counts as not listed.
        boolean listed = list != null && list.contains(key);
        // With rule 1 only listed numbers record (listed == true); with rule 2 only unlisted ones
        // do (listed == false).
        return listed == (rule == 1);
    }

    public boolean startRecording() {
        format = PrefsHelper.getIntPref(this, "PREF_AUDIO_FORMAT", 0);
        // Both preferences are positions in these arrays, so the stored index picks the source
        // and, through format, the rate.
        int source = AUDIO_SOURCES[PrefsHelper.getIntPref(this, "PREF_AUDIO_SOURCE", 0)];
        int rate = SAMPLE_RATES[format];
        int minBuffer = AudioRecord.getMinBufferSize(rate, PcmFile.channelConfig, PcmFile.encoding);
        try {
            // The buffer is twice the minimum size, giving the reader thread headroom before
            // samples are lost.
            audioRecord = new AudioRecord(source, rate, PcmFile.channelConfig, PcmFile.encoding, minBuffer * 2);
            audioRecord.startRecording();
        } catch (Exception e) {
            DebugLog.logError("CallRecordService", "Hello microphone " + e);
            // A partly built AudioRecord is released so the microphone is not held after a failed
            // start.
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return false;
        }
        // nanoTime gives each recording's temporary PCM file its own name in the cache folder.
        pcmFile = new PcmFile(new File(getCacheDir(), "call" + System.nanoTime() + ".pcm"));
        pcmFile.openForAppend(0);
        startDate = new Date();
        recording = true;
        // Each read takes at most rate / PcmFile.bufferFactor samples.
        final short[] buffer = new short[rate / PcmFile.bufferFactor];
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        // A short read is copied to its exact length, so leftover samples from an
                        // earlier read are not written.
                        pcmFile.writeSamples(read == buffer.length ? buffer : Arrays.copyOf(buffer, read));
                    }
                }
            }
        });
        recordThread.start();
        return true;
    }

    /** Stops the microphone and encodes the call into its file; runs once, whichever stop comes first. */
    public void finishRecording() {
        // Called before any recording started (startDate null), it only marks the service
        // finished, so later start commands are ignored.
        if (finished || startDate == null) {
            finished = true;
            return;
        }
        finished = true;
        // The pending time limit is removed so it cannot call this again later.
        handler.removeCallbacks(limitReached);
        recording = false;
        try {
            // Waits until the loop sees recording false and its last write ends, so the
            // AudioRecord is not stopped and the PCM file not closed while the thread still uses
            // them.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        pcmFile.close();

        final Context context = getApplicationContext();
        File dir = CallRecordingUtils.getRecordingsDirectory(context);
        final File out = new File(dir, CallRecordingUtils.buildFileName(incoming, startDate, number, false, null, EXTENSIONS[format]));
        // Mono, 16-bit samples at the rate the recorder actually used.
        AudioInfo info = new AudioInfo(1, audioRecord.getSampleRate(), 16);
        AudioEncoder encoder = format == 0 ? new AmrWriter(info, out) : format == 1 ? new AacWriter(info, out) : new WavWriter(info, out);
        final File pcm = pcmFile.file;
        // The second callback deletes the PCM file and reports the saved recording; the third
        // deletes both the PCM file and the output file.
        new AudioTranscoder(context, pcm, encoder).encodeAsync(new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                pcm.delete();
                onRecordingSaved(context, out);
            }
        }, new Runnable() {
            @Override
            public void run() {
                pcm.delete();
                out.delete();
            }
        });
    }

    /** Counts the file as new for the lists, tells them to reload and shows the notification. */
    public static void onRecordingSaved(Context context, File file) {
        DebugLog.logDebug("CallRecordService", "Hello saved " + file);
        // Reads the stored count and writes it back plus one; the key is spelled as the rest of
        // the app reads it.
        PrefsHelper.setIntPref(context, "PREF_NOTICICATION_COUNT", PrefsHelper.getIntPref(context, "PREF_NOTICICATION_COUNT", 0) + 1);
        Intent refresh = new Intent("custom-event-name");
        refresh.putExtra("listRefresh", true);
        // A local broadcast stays inside this process; the refresh is sent even when notifications
        // are off.
        LocalBroadcastManager.getInstance(context).sendBroadcast(refresh);
        // With notifications switched off, the count and the refresh above still happen.
        if (!PrefsHelper.getBooleanPref(context, "PREF_NOTIFICATION", true)) {
            return;
        }
        // Request codes 1 and 2 keep the two PendingIntents apart. Their intents differ only in
        // extras, so with one shared code FLAG_UPDATE_CURRENT would make the second overwrite the
        // first.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, createChannel(context))
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(context.getString(R.string.recording_saved))
                .setContentText(CallRecordingUtils.extractNumber(file.getName()))
                .setAutoCancel(true)
                .setContentIntent(openFile(context, file, "PARAM_FILE_PLAYER", 1))
                .addAction(0, context.getString(R.string.add_note), openFile(context, file, "PARAM_FILE_NOTE", 2));
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).notify(1, builder.build());
    }

    public static PendingIntent openFile(Context context, File file, String type, int requestCode) {
        Intent intent = new Intent(context, AppNotificationActivity.class);
        intent.putExtra("PARAM_FILE_PATH", file.getAbsolutePath());
        intent.putExtra("PARAM_FILE_TYPE", type);
        intent.putExtra("PARAM_FROM_NOTI", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static String createChannel(Context context) {
        // Channels exist from API 26. Creating a channel that already exists has no effect, so
        // this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.call_recording), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return CHANNEL_ID;
    }

    public void showForeground() {
        Notification notification = new NotificationCompat.Builder(this, createChannel(this))
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(getString(R.string.recording_call))
                .setOngoing(true)
                .build();
        // From API 29 the foreground start declares microphone use. Id 2 keeps this notification
        // apart from the saved-recording notification, which uses id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(2, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(2, notification);
        }
    }

    @Override
    public void onDestroy() {
        // Ends a recording that no stop broadcast or limit has finished yet; finishRecording
        // returns at once if it already ran.
        finishRecording();
        // Matches the registration in onCreate.
        unregisterReceiver(stopReceiver);
        stopForeground(true);
        super.onDestroy();
    }
}
