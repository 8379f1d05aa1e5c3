package app.callrecord.util;

import android.util.Log;

/**
 * Debug and error logging under a tag.
 */
public class DebugLog {

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
