/*
 * Keeps the call recorder's settings in private SharedPreferences: booleans, ints and strings
 * share one file, while PhoneKey lists go as Gson JSON into a file per key. Every setter calls
 * commit, so a getter called right after it sees the new value. Only getBooleanPref,
 * setBooleanPref and getStringPref accept a null context; the other methods would throw on it.
 * getStringPref's fallback to the recording root is what CallRecordingUtils.getRecordingsDirectory
 * gets for an unset PREF_RECORDING_PATH.
 */
package app.callrecord.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.model2.PhoneKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Scalar settings share one preferences file; each record list gets its own file named PREFS_NAME
 * plus the key.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "prefs_call_recorder";

    public static boolean getBooleanPref(Context mContext, String key, boolean defValue) {
        // A null context returns false, whatever defValue is.
        if (mContext == null) {
            return false;
        }
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * No null check here, unlike getBooleanPref; a null context throws NullPointerException.
     */
    public static int getIntPref(Context mContext, String key, int defValue) {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * Reads from the file named PREFS_NAME plus key, under that same key, matching saveRecordList.
     * A saved empty list reads back as an empty list.
     */
    public static ArrayList<PhoneKey> getRecordList(Context context, String key) {
        // Returns null when nothing has been saved under this key.
        return new Gson().fromJson(context.getSharedPreferences(PREFS_NAME + key, Context.MODE_PRIVATE).getString(key, null), new TypeToken<ArrayList<PhoneKey>>(){}.getType());
    }

    /**
     * A null context returns "", while a missing key returns the recording root path.
     */
    public static String getStringPref(Context mContext, String key) {
        if (mContext == null) {
            return "";
        }else {
            String record_directory;
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (prefs == null) {
                return CallRecordingUtils.recordingRootPath;
            }
            // Any unset key, path or not, yields the recording root path; use
            // getStringPrefOrDefault when another default is needed.
            String result = prefs.getString(key, CallRecordingUtils.recordingRootPath);
            record_directory = result;

            return record_directory;
        }
    }

    public static String getStringPrefOrDefault(Context mContext, String key, String defValue) {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveRecordList(Context ctx, String key, ArrayList<PhoneKey> list) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREFS_NAME + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null list is stored as the JSON text "null", which getRecordList reads back as null.
        editor.putString(key, new Gson().toJson(list));
        // commit writes synchronously and blocks the caller until done.
        editor.commit();
    }

    public static void setBooleanPref(Context mContext, String key, boolean value) {
        if (mContext == null) {
            return;
        }
        SharedPreferences.Editor edit = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static void setIntPref(Context mContext, String key, int value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void setStringPref(Context mContext, String key, String value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Writes exactly as setStringPref does, so getStringPref reads values saved through either.
     */
    public static void saveStringPref(Context mContext, String key, String value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }
}
