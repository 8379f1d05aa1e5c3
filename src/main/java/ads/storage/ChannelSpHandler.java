/*
 * Stores install channel records as JSON strings, one per key, in the multi-process
 * "HiAdSharedPreferences_Channels" preferences file, and is shared as one lazily built instance.
 * saveInstallChannel serializes a record and commits it. getInstallChannel reads one back through
 * readInstallChannel and then queues removeExpiredChannels on TaskExecutor, so every read also
 * starts a background sweep of the whole file. Single-key saves and reads are serialized on
 * editLock.
 */
package ads.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.beans.metadata.LocalChannelInfo;

import ads.cmd.AdLogger;
import ads.cmd.ChannelStore;
import ads.util.ContextHelper;
import ads.util.JsonUtils;
import ads.util.TaskExecutor;

import java.util.Map;

public class ChannelSpHandler implements ChannelStore {

    public static final byte[] LOCK = new byte[0];
    public static ChannelStore instance;

    public final byte[] editLock = new byte[0];
    public final SharedPreferences prefs;
    public Context context;

    public ChannelSpHandler(Context context) {
        // This runs before ContextHelper, so PrefsCleaner receives the context exactly as passed,
        // not the application context.
        new PrefsCleaner(context).clean("HiAdSharedPreferences_Channels");
        this.context = ContextHelper.getAppContext(context);
        prefs = this.context.getSharedPreferences(
                "HiAdSharedPreferences_Channels", Context.MODE_MULTI_PROCESS);
    }

    public static ChannelStore obtain(Context context) {
        return getInstance(context);
    }

    /**
     * Creates the instance once under LOCK; only the first caller's context is used, and later
     * arguments are ignored.
     */
    public static ChannelStore getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ChannelSpHandler(context);
            }
        }
        return instance;
    }

    @Override
    public boolean saveInstallChannel(String key, LocalChannelInfo localChannelInfo) {
        AdLogger.i("KitSpHandler", "saveInstallChannel, key:%s", key);
        if (TextUtils.isEmpty(key) || localChannelInfo == null) {
            return false;
        }

        String channelJson = JsonUtils.toJson(localChannelInfo);
        if (TextUtils.isEmpty(channelJson)) {
            AdLogger.w("KitSpHandler", "channel info is null");
            return false;
        }

        synchronized (editLock) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, channelJson);
            editor.commit();
            return true;
        }
    }

    @Override
    public LocalChannelInfo getInstallChannel(String key) {
        // The value is read before the sweep is queued, so this call's result is not affected by
        // the removals it triggers, but a later call may find the key gone.
        LocalChannelInfo channelInfo = readInstallChannel(key);
        // 将无效渠道从sp中移除
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                removeExpiredChannels();
            }
        });
        return channelInfo;
    }

    /**
     * Removes each entry whose JSON does not parse or whose parsed record returns false from j();
     * all removals share one editor and one commit.
     */
    public final void removeExpiredChannels() {
        // Values are treated as Strings, matching the JSON that saveInstallChannel writes.
        Map<String, String> channels = (Map<String, String>) (Map<?,?>)
                prefs.getAll();
        if (channels != null && channels.size() > 0) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, String> entry : channels.entrySet()) {
                LocalChannelInfo channelInfo = JsonUtils.fromJson(entry.getValue(), LocalChannelInfo.class);
                if (channelInfo != null && channelInfo.j()) {
                    continue;
                }
                editor.remove(entry.getKey());
            }
            editor.commit();
        }
    }

    public final LocalChannelInfo readInstallChannel(String key) {
        AdLogger.i("KitSpHandler", "getInstallChannel, key:%s", key);
        LocalChannelInfo channel = new LocalChannelInfo();

        // An empty key gives a new object with f(5) and c(-1) instead of null. A missing entry
        // gives f(6) and c(-1), a stored one gives f(0), and one that does not parse gives null.
        if (TextUtils.isEmpty(key)) {
            channel.f(
                    5);
            channel.c(
                    -1);
            return channel;
        }
        // Reads through a newly obtained handle on the same file rather than through the prefs
        // field.
        synchronized (editLock) {
            SharedPreferences sharedPreferences =
                    context.getSharedPreferences(
                            "HiAdSharedPreferences_Channels", Context.MODE_MULTI_PROCESS);
            String infoData = sharedPreferences.getString(key, null);
            if (TextUtils.isEmpty(infoData)) {
                AdLogger.w("KitSpHandler",
                        "channel info do not exist");
                channel.f(
                        6);
                channel.c(
                        -1);
                return channel;
            }
            channel = JsonUtils.fromJson(infoData, LocalChannelInfo.class);
            if (channel != null) {
                channel.f(0);
            }
            return channel;
        }
    }

}
