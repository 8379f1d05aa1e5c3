// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AsyncApiCommand.
package ads.cmd;

import android.content.Context;
import ads.callback.AdResultCallback;
import org.json.JSONException;

public abstract class AsyncApiCommand {
    public final String cmdName;

    public AsyncApiCommand(String cmdName) {
        this.cmdName = cmdName;
    }

    public abstract void execute(Context context, String callerPkg, String callerSdk, String content,
            AdResultCallback callback) throws JSONException;

    public void finish(AdResultCallback callback) {
        respond(callback, cmdName, 200, null);
    }

    public static void respond(AdResultCallback callback, String cmdName, int code, String data) {
        if (callback != null) {
            callback.onResult(cmdName, code, data);
        }
    }
}
