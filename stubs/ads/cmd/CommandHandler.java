// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): CommandHandler.
package ads.cmd;

import android.content.Context;
import ads.callback.AdResultCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;

public abstract class CommandHandler {
    public static final Map<String, List<AdContentData>> lastContents = new HashMap<>();
    public static final Map<String, List<AdContentData>> lastExtraContents = new HashMap<>();
    public static boolean pendingSync;
    public final String commandName;

    public CommandHandler(String commandName) {
        this.commandName = commandName;
    }

    public abstract void handle(Context context, String callerPkg, String callerSdk, String content,
            AdResultCallback callback) throws JSONException;

    public static void prepareRequest() {
    }

    public static void syncContents(Context context, String callerPkg, Object settings,
            Map<String, List<AdContentData>> contents, Map<String, List<AdContentData>> extraContents) {
    }

    public void handleContentResponse(AdResultCallback callback, AdContentRsp rsp) {
    }
}
