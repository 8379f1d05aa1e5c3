// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): SyncApiCommand.
package ads.cmd;

import android.content.Context;
import org.json.JSONException;

public abstract class SyncApiCommand {
    public final String cmdName;

    public SyncApiCommand(String cmdName) {
        this.cmdName = cmdName;
    }

    public abstract String execute(Context context, String callerPkg, String callerSdk, String content)
            throws JSONException;
}
