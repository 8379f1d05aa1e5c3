/*
 * Keeps one timestamp, the last UA query time, in the multi-process "HiAdSharedPreferences_ua"
 * preferences file, through one lazily created shared instance. Reads and writes go through
 * getPrefs and are serialized on the instance lock.
 */
package ads.storage;

import android.content.Context;
import android.content.SharedPreferences;

import ads.cmd.UaStore;
import ads.util.ContextHelper;

public class UaQueryStore implements UaStore {
    public Context context;
    public final byte[] lock = new byte[0];

    public static final byte[] LOCK = new byte[0];
    public static UaQueryStore instance;

    public static UaQueryStore obtain(Context context) {
        return getInstance(context);
    }

    public UaQueryStore(Context parent) {
        this.context = ContextHelper.getAppContext(parent.getApplicationContext());
    }

    public static UaQueryStore getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UaQueryStore(context);
            }
        }
        return instance;
    }

    @Override
    public long getLastQueryTime() {
        synchronized (this.lock) {
            // Returns 0 when no time has been saved yet.
            return getPrefs().getLong("last_query_time", 0);
        }
    }

    @Override
    public void setLastQueryTime(long currentTime) {
        synchronized (this.lock) {
            // commit writes synchronously, so a getLastQueryTime call after this returns sees the
            // new value.
            getPrefs().edit().putLong(
                    "last_query_time", currentTime).commit();
        }
    }

    public final SharedPreferences getPrefs() {
        return context.getSharedPreferences("HiAdSharedPreferences_ua", Context.MODE_MULTI_PROCESS);
    }
}
