/*
 * Keeps the installed-app list data in one private SharedPreferences file behind a process-wide
 * singleton: the cached list string, its uuid and two timestamps. Every read and write holds the
 * per-instance lock. Writes use commit, so the value is on disk before the setter returns. Callers
 * reach it through getInstance, which creates the instance on the first call using the context
 * passed then.
 */
package ads.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.cmd.AppInstallStore;
import ads.util.ContextHelper;

public class AppInstallPrefs implements AppInstallStore {

    /**
     * Guards creation of instance so that concurrent first calls build only one object.
     */
    public static final byte[] instanceLock = new byte[0];
    public static AppInstallStore instance;
    public Context context;
    public final SharedPreferences prefs;
    public final byte[] lock = new byte[0];

    public AppInstallPrefs(Context context) {
        // The preferences file is opened once, from a storage context derived from the application
        // context, so contexts passed on later calls never change which file is used.
        this.context = ContextHelper.getStorageContext(context.getApplicationContext());
        prefs = this.context.getSharedPreferences("HiAd_AppDataSharedPreferences", Context.MODE_PRIVATE);
    }

    public static AppInstallStore getInstance(Context context) {
        return initInstance(context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AppInstallStore initInstance(Context context) {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new AppInstallPrefs(context);
            }
            return instance;
        }
    }

    /**
     * 应用安装列表上次时间
     */
    @Override
    public long getAppInstallLastTime() {
        synchronized (lock) {
            // 0 is the default when no time has been stored yet.
            return prefs.getLong("app_install_list_last_time", 0);
        }
    }

    /**
     * 缓存安装列表的本地字符串
     *
     * @param list 安装列表字符串
     */
    @Override
    public void setAppInstallList(String list) {
        synchronized (lock) {
            // Null or empty lists are skipped and the previous string stays stored; for example,
            // passing "" after "a,b" still leaves "a,b" readable through getAppInstallList.
            if(!TextUtils.isEmpty(list)) {
                prefs.edit().putString("app_install_list", list).commit();
            }
        }
    }

    @Override
    public String getAppInstallList() {
        synchronized (lock) {
            // Returns null until a non-empty list has been stored.
            return prefs.getString("app_install_list", null);
        }
    }

    @Override
    public void setAppInstallListUuid(String uuid) {
        synchronized (lock) {
            // The same empty check as the list applies, so a stored uuid can't be cleared through
            // this setter.
            if(!TextUtils.isEmpty(uuid)) {
                prefs.edit().putString("app_install_list_uuid", uuid).commit();
            }
        }
    }

    @Override
    public long getAllAppInstallListTime() {
        synchronized (lock) {
            return prefs.getLong("all_app_install_list_time", 0);
        }
    }

    @Override
    public void setAllAppInstallListTime(long time) {
        synchronized (lock) {
            prefs.edit().putLong("all_app_install_list_time", time).commit();
        }
    }

    @Override
    public String getAppInstallListUuid() {
        synchronized (lock) {
            return prefs.getString("app_install_list_uuid", null);
        }
    }

    /**
     * 应用安装列表上次时间
     *
     * @param time 时间
     */
    @Override
    public void setAppInstallLastTime(long time) {
        // Unlike the string setters, any value is written here, including 0, which reads back the
        // same as the never-set default.
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("app_install_list_last_time", time);
            editor.commit();
        }
    }
}
