/*
 * Sends PHONE_STATE broadcasts the way Android does and checks the files CallRecordService leaves
 * behind. feedMicrophone clears the recordings folder and installs an AudioRecord source that
 * serves the 2500 samples of fed once, counting them in read. call sends each state in order and
 * builds and starts the service whenever the receiver asks for one. It waits while recording goes
 * on, destroys the service when a stop is requested, and then waits for the notification count.
 * The assertions read number, direction and date back from the file name.
 */
package com.app.autocallrecorder.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.PrefsHelper;
import app.model2.PhoneKey;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;

/** Calls sent to OutgoingReceiver as Android sends PHONE_STATE, with known samples on the microphone. */
@RunWith(RobolectricTestRunner.class)
public class CallRecordServiceTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled with the ramp i*13-9000, from -9000 up to 23487, all inside short range, so the WAV
     * check can compare every value exactly.
     */
    final short[] fed = new short[2500];
    /**
     * Advanced by the audio source and polled by the test thread, which may run on different
     * threads.
     */
    volatile int read;
    ServiceController<CallRecordService> service;

    @Before
    public void feedMicrophone() {
        for (File f : CallRecordingUtils.listRecordings(app)) f.delete();
        for (int i = 0; i < fed.length; i++) fed[i] = (short) (i * 13 - 9000);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                // Serves at most what remains: a 1024-short request after 2048 are read gets 452,
                // and 0 once all 2500 are gone.
                int n = Math.min(size, fed.length - read);
                System.arraycopy(fed, read, buf, offset, n);
                read += n;
                return n;
            }
        });
    }

    /** Sends each state, runs the service the receiver starts and stops, and waits for the saved file. */
    File[] call(String number, String... states) throws Exception {
        for (String state : states) {
            Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
            // The number rides on every state, including OFFHOOK for outgoing calls.
            if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
            app.sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                service = Robolectric.buildService(CallRecordService.class, start).create().startCommand(0, 1);
                // Waits up to 500 × 10 ms = 5 s while the service reports recording and samples
                // remain.
                for (int i = 0; i < 500 && service.get().recording && read < fed.length; i++) Thread.sleep(10);
            }
            // A stop request takes effect only when the controller destroys the service.
            if (shadowOf(app).getNextStoppedService() != null) service.destroy();
        }
        // After the last state, waits up to 5 s more, idling the main looper, until the
        // notification count is nonzero; a service whose startDate stays null skips this wait.
        for (int i = 0; i < 500 && service.get().startDate != null && PrefsHelper.getIntPref(app, "PREF_NOTICICATION_COUNT", 0) == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return CallRecordingUtils.listRecordings(app);
    }

    void assertOneFile(File[] files, String number, boolean outgoing) {
        assertEquals(1, files.length);
        String name = files[0].getName();
        assertEquals(number, CallRecordingUtils.extractNumber(name));
        assertEquals(outgoing, CallRecordingUtils.isOutgoingFromName(name));
        // The date parsed from the name must be less than a minute old.
        assertTrue(new Date().getTime() - CallRecordingUtils.parseDate(name).getTime() < 60000);
        assertEquals(1, PrefsHelper.getIntPref(app, "PREF_NOTICICATION_COUNT", 0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void incomingCallLeavesOneFileWithNumberDirectionAndDate() throws Exception {
        assertOneFile(call("+15551234567", TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK,
                TelephonyManager.EXTRA_STATE_IDLE), "+15551234567", false);
    }

    @Test
    public void outgoingCallLeavesOneFile() throws Exception {
        assertOneFile(call("5550001111", TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE), "5550001111", true);
    }

    @Test
    public void wavRecordingHoldsTheFedSamples() throws Exception {
        // With PREF_AUDIO_FORMAT 2 the saved file must end in .wav.
        PrefsHelper.setIntPref(app, "PREF_AUDIO_FORMAT", 2);
        File[] files = call("5550001111", TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(files[0].getName().endsWith(".wav"));
        byte[] bytes = new byte[(int) files[0].length()];
        try (RandomAccessFile f = new RandomAccessFile(files[0], "r")) {
            f.readFully(bytes);
        }
        // Skips the 44-byte header and rebuilds little-endian 16-bit samples, low byte unsigned
        // and high byte signed; for example, the first sample -9000 is stored as 0xD8, 0xDC.
        short[] samples = new short[(bytes.length - 44) / 2];
        for (int i = 0; i < samples.length; i++) samples[i] = (short) ((bytes[44 + 2 * i] & 0xff) | (bytes[45 + 2 * i] << 8));
        // Every fed sample must appear once, in order, with nothing extra.
        assertArrayEquals(fed, samples);
    }

    @Test
    public void nothingIsRecordedOutsideTheChosenContactsOrWithRecordingOff() throws Exception {
        PhoneKey key = new PhoneKey();
        // The selected contact's number is written differently from the dialed 5550001111 and does
        // not match it, so with PREF_CONTACT_RECORD_ID 1 no file is made; with recording off no
        // file is made either, and the microphone is never read.
        key.phoneNumber = "+1 555 000 2222";
        ArrayList<PhoneKey> list = new ArrayList<>();
        list.add(key);
        PrefsHelper.saveRecordList(app, "PREF_LIST_SELECTED", list);
        PrefsHelper.setIntPref(app, "PREF_CONTACT_RECORD_ID", 1);
        assertEquals(0, call("5550001111", TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE).length);
        PrefsHelper.setIntPref(app, "PREF_CONTACT_RECORD_ID", 0);
        PrefsHelper.setBooleanPref(app, "PREF_RECORD_CALLS", false);
        assertEquals(0, call("5550001111", TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE).length);
        assertFalse(read > 0);
    }
}
