/*
 * Provides a UUID that is generated once and kept in the private "HiAd_adsUUID" preferences file.
 * getUuid reads the stored value, and when it is missing or empty it creates a random UUID and
 * stores it through saveUuid. All of this runs under the instance lock, so concurrent first calls
 * in this process get the same value.
 */
package ads.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ads.cmd.UuidProvider;
import ads.util.ContextHelper;

import java.util.UUID;

public class UuidStore implements UuidProvider {

    public static final byte[] LOCK = new byte[0];
    public static UuidStore instance;

    public final byte[] lock = new byte[0];
    public final SharedPreferences prefs;

    public UuidStore(Context context) {
        context = ContextHelper.getAppContext(context);
        prefs = context.getSharedPreferences(
                "HiAd_adsUUID",
                Context.MODE_PRIVATE);
    }

    public static UuidProvider getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UuidStore(context);
            }
        }
        return instance;
    }

    @Override
    public String getUuid() {
        String uuid;
        synchronized (lock) {
            uuid = prefs.getString("uuid", "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                // saveUuid takes the same lock again, which Java monitors allow; apply updates the
                // in-memory preferences at once and writes to disk later.
                saveUuid(uuid);
            }
        }
        return uuid;
    }

    // put to spf
    public final void saveUuid(String uuid) {
        synchronized (lock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uuid", uuid);
            editor.apply();
        }
    }

}
