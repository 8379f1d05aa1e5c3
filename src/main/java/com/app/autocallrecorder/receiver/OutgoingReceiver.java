/*
 * Turns the call events dispatched by PhoneCallReceiver into starting and stopping
 * CallRecordService. Incoming and outgoing starts both pass the number and a call-type string to
 * the service. Both kinds of call end send an internal stop broadcast and stop the service.
 * Setting the shared recordingRequested flag when the service starts keeps PhoneCallReceiver's
 * delayed off-hook runnable from dispatching the start again.
 */
package com.app.autocallrecorder.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.blocker.storage.BlockerDatabase;
import app.callrecord.util.CallRecordingUtils;
import app.callrecord.util.DebugLog;
import com.app.autocallrecorder.services.CallRecordService;

public class OutgoingReceiver extends PhoneCallReceiver {

	/**
	 * These exact strings are the extra keys and type values placed on the service intent, so
	 * whatever reads them must match them character for character.
	 */
	public static String KEY_MOB_NUMBER = "mob_no";
	public static String TYPE_INCOMING = "incomming";
	public static String TYPE_OUTGOING = "outgoing";
	public static String KEY_CALL_TYPE = "call_type";

	@Override
	public void onOutgoingCallStarted(Context ctx, String number) {
		DebugLog.logDebug("OutgoingReceiver", "Hello OutgoingReceiver.onOutgoingCallStarted " + number);
		startRecordingService(ctx, number, TYPE_OUTGOING);
		onOutgoingStartedExtra(ctx, number, TYPE_OUTGOING);
	}

	public final void onOutgoingStartedExtra(Context ctx, String number, String type){

	}

	@Override
	public void onOutgoingCallEnded(Context ctx, String number) {
		DebugLog.logDebug("OutgoingReceiver", "Hello OutgoingReceiver.onOutgoingCallEnded " + number);
		stopRecording(ctx);
	}

	@Override
	public void onRingingCall(Context context, String number) {
		// From Pie on this returns at once; on older versions each ringing event hands the number
		// to BlockerDatabase.endBlockedCall.
		if (CallRecordingUtils.isPieOrNewer()) return;
		BlockerDatabase.endBlockedCall(context, number);
	}

	@Override
	public void onIncomingCallStarted(Context ctx, String number) {
		DebugLog.logDebug("OutgoingReceiver", "Hello OutgoingReceiver.onIncomingCallStarted " + number);
		startRecordingService(ctx, number, TYPE_INCOMING);
	}

	@Override
	public void onIncomingCallEnded(Context ctx, String number) {
		DebugLog.logDebug("OutgoingReceiver", "Hello OutgoingReceiver.onIncomingCallEnded " + number);
		stopRecording(ctx);
	}

	@Override
	public void onRingingStart(Context context, String number) {

	}

	public final void stopRecording(Context context) {
		if (context != null) {
			// The internal stop action is broadcast first and the service stopped second; a null
			// context skips both.
			context.sendBroadcast(new Intent("ACTION_STOP_RECORDING_INTERNAL"));
			Intent recordServiceIntent = new Intent(context, CallRecordService.class);
			context.stopService(recordServiceIntent);
		}
	}

	public final void startRecordingService(Context context, String number, String type) {
		DebugLog.logDebug("OutgoingReceiver", "Hello startService number = "+number+ " " + type + "  " + Settings.canDrawOverlays(context));
		// A null or empty number starts nothing and leaves recordingRequested unchanged.
		if(TextUtils.isEmpty(number)) return;
		// Read by OffHookStateRunnable: once true, a pending delayed off-hook dispatch does
		// nothing, so recording is not started twice for one call.
		setRecordingRequested(true);
		Intent recordServiceIntent = new Intent(context, CallRecordService.class);
		recordServiceIntent.putExtra(KEY_MOB_NUMBER, number);
		recordServiceIntent.putExtra(KEY_CALL_TYPE, type);
		// From Oreo, a service started from the background must use startForegroundService, which
		// obliges the service to call startForeground soon after starting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(recordServiceIntent);
		}else{
			context.startService(recordServiceIntent);
		}
	}
}
