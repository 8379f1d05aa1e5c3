// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): Prefs.
package ads.cmd;

import android.content.Context;
import ads.remote.RemoteCallback;
import org.json.JSONException;

public abstract class Prefs {
    public final String cmdName;

    public Prefs(String cmdName) {
        this.cmdName = cmdName;
    }

    public abstract void handle(Context context, String appId, String extra, String content,
            RemoteCallback callback) throws JSONException;

    public static void notifyResult(RemoteCallback callback, String requestId, int code, String data) {
        if (callback != null) {
            callback.onResult(requestId, code, data);
        }
    }
}
