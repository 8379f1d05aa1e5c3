// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdEventReporter2.
package ads.cmd;

import android.content.Context;
import ads.callback.AdResultCallback;
import java.lang.reflect.Proxy;
import org.json.JSONException;
import com.huawei.openalliance.ad.ppskit.beans.inner.AdEventReport;

public abstract class AdEventReporter2 extends AsyncApiCommand {
    public AdEventReporter2(String cmdName) {
        super(cmdName);
    }

    public abstract void handle(Context context, String callerPkg, String slotId, String content,
            AdResultCallback callback) throws JSONException;

    @Override
    public void execute(Context context, String callerPkg, String slotId, String content,
            AdResultCallback callback) throws JSONException {
        handle(context, callerPkg, slotId, content, callback);
    }

    // The event processor of the ads kit; here every event it is told of is dropped.
    public EventProcessor createEventProcessor(Context context, String callerPkg, String slotId, AdEventReport report) {
        return (EventProcessor) Proxy.newProxyInstance(EventProcessor.class.getClassLoader(),
                new Class<?>[] {EventProcessor.class}, (proxy, method, args) -> null);
    }

    public void sendResult(AdResultCallback callback) {
        finish(callback);
    }

    public interface EventProcessor extends DownloadEventListener {
        void reportCloseEvent(String closeReason, Integer closeType, Integer showTime);
    }
}
