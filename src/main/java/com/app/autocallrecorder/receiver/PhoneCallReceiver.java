/*
 * Converts phone-state broadcasts into call lifecycle callbacks for subclasses. onReceive stores
 * any incoming number in savedNumber. updateCallState maps the state string to a TelephonyManager
 * constant, and onCallStateChanged dispatches it: ringing marks wasRinging, off-hook starts an
 * incoming or outgoing call by that flag, and idle ends the call and resets the shared state. The
 * state is static so it carries one call across separate broadcasts, even if different receiver
 * instances handle them. When off-hook arrives before any number is known, dispatch is deferred by
 * 1500 ms through OffHookStateRunnable.
 */
package com.app.autocallrecorder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.callrecord.util.DebugLog;

import java.lang.ref.WeakReference;

/**
 * Listens for events of phone state changes to initiate call recording
 */
public abstract class PhoneCallReceiver extends BroadcastReceiver {
    /**
     * True from a ringing state until idle; it decides whether off-hook and idle count as an
     * incoming or an outgoing call.
     */
    public static boolean wasRinging = false;
    /**
     * Last non-empty number seen for the current call; it is cleared to null at idle.
     */
    public static String savedNumber;
    /**
     * Set true by the subclass when it starts recording and reset to false at every idle state.
     */
    public static boolean recordingRequested;

    /** Get the boolean flag to see if recording of the call was requested */
    public static boolean isRecordingRequested() {
        return recordingRequested;
    }

    /** Lets the delayed off-hook runnable dispatch the off-hook state on the given receiver */
    public static void handleStateOffHook(PhoneCallReceiver receiver, Context context) {
        receiver.onStateOffHook(context);
    }

    /** Set a boolean to indicate whether the phone call recording was requested */
    public static void setRecordingRequested(boolean isRecordingRequested) {
        recordingRequested = isRecordingRequested;
    }

    public static class OffHookStateRunnable implements Runnable {
        /**
         * Weak references keep the pending runnable from holding the receiver or context alive; if
         * either has been collected, nothing is dispatched.
         */
        public final WeakReference<Context> contextRef;
        public final WeakReference<PhoneCallReceiver> receiverRef;
        public OffHookStateRunnable(WeakReference<Context> contextWeakReference, WeakReference<PhoneCallReceiver> phoneCallReceiverWeakReference) {
            contextRef = contextWeakReference;
            receiverRef= phoneCallReceiverWeakReference;
        }

        @Override
        public void run() {
            DebugLog.logDebug("OffHookStateRunnable", "Hello isRecordingRequested = " + PhoneCallReceiver.isRecordingRequested());
            // If a subclass set recordingRequested during the delay, for example because another
            // off-hook broadcast brought the number, this run does nothing.
            if(!PhoneCallReceiver.isRecordingRequested()) {
                PhoneCallReceiver receiver = receiverRef.get();
                if (receiver != null) {
                    Context context = contextRef.get();
                    if (context != null) {
                        PhoneCallReceiver.handleStateOffHook(receiver, context);
                    }
                }
            }
        }
    }

    public abstract void onIncomingCallStarted(Context ctx, String number);

    public abstract void onOutgoingCallStarted(Context ctx, String number);

    public abstract void onIncomingCallEnded(Context ctx, String number);

    public abstract void onOutgoingCallEnded(Context ctx, String number);

    public abstract void onRingingCall(Context ctx, String number);

    public abstract void onRingingStart(Context ctx, String number);

    // Called once the call is off hook; falls back to a placeholder when no number is known
    public final void onStateOffHook(Context context) {
        // Example: an outgoing call whose broadcasts never carry a number reaches here after the
        // delay with savedNumber null, so the subclass receives "Private Number".
        if(TextUtils.isEmpty(savedNumber)){
            savedNumber = "Private Number";
        }
        DebugLog.logDebug("PhoneCallReceiver", "Hello onStateOffHook " + savedNumber);
        // Ringing followed by off-hook reports an incoming call; off-hook with no ringing before
        // it since the last idle reports an outgoing one.
        if (wasRinging) {
            onIncomingCallStarted(context, savedNumber);
        } else {
            onOutgoingCallStarted(context, savedNumber);
        }
    }

    // Dispatches a call state to the matching callbacks of the derived class
    public final void onCallStateChanged(Context ctx, int state, String number) {
        DebugLog.logDebug("PhoneCallReceiver", "Hello onCallStateChanged " + state + " " + number);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                wasRinging = true;
                onRingingStart(ctx, number);
                onRingingCall(ctx, number);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                // With no number yet, the delay lets a later broadcast fill savedNumber before
                // onStateOffHook reads it.
                if (TextUtils.isEmpty(savedNumber)) {
                    // Handler() binds to the looper of the current thread, and onReceive runs on
                    // the main thread, so the runnable runs there too.
                    new Handler().postDelayed(new OffHookStateRunnable(new WeakReference<>(ctx), new WeakReference<>(this)), 1500);
                } else {
                    onStateOffHook(ctx);
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // wasRinging is read here before being cleared, so the end callback matches the
                // kind of call that started.
                if (wasRinging) {
                    onIncomingCallEnded(ctx, number);
                } else {
                    onOutgoingCallEnded(ctx, number);
                }
                // Reset of all three static fields so the next call starts with no ringing flag,
                // no request and no number.
                wasRinging = false;
                setRecordingRequested(false);
                savedNumber = null;
                break;
        }
    }


    // Maps the telephony state extra to a call state and dispatches it; unknown states are ignored
    public final void updateCallState(Context context, String stateStr) {
        DebugLog.logDebug("PhoneCallReceiver", "Hello updateCallState " + stateStr + " " + savedNumber);
        final int state;
        // Comparing from the constant side means a null state string maps to -1 and is ignored.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else {
            state = -1;
        }

        if (state != -1) {
            // Passes savedNumber rather than this broadcast's extra, so a number from an earlier
            // broadcast of the same call is reused.
            onCallStateChanged(context, state, savedNumber);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or with no extras, are ignored.
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) return;

        Bundle extras = intent.getExtras();
        if (extras == null) return;

        String stateStr = extras.getString(TelephonyManager.EXTRA_STATE);
        String number = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        DebugLog.logDebug("PhoneCallReceiver", "Hello onReceive " + extras.toString());
        // An empty number never overwrites a stored one: a ringing broadcast's number survives a
        // later off-hook broadcast that carries none.
        if (!TextUtils.isEmpty(number)) {
            savedNumber = number;
        }
        updateCallState(context, stateStr);
    }
}
