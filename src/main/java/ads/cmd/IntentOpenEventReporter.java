/*
 * Handles the "rptIntentOpenEvt" command by parsing an AdEventReport from the message and passing
 * its package name and two further fields to the onLoad method of an event processor. Every path
 * ends with sendResult, so the callback always gets a result.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdEventReport;

import ads.util.JsonUtils;

import ads.callback.AdResultCallback;

import org.json.JSONException;

/**
 * Intent打开事件上报处理类
 */
public class IntentOpenEventReporter extends AdEventReporter2 {

    public IntentOpenEventReporter() {
        super("rptIntentOpenEvt");
    }

    @Override
    public void handle(Context context, String packageName, String sessionId,
            String msgContent, AdResultCallback callback) throws JSONException {
        AdEventReport event = JsonUtils.parse(msgContent, AdEventReport.class);
        // An unparsable message skips processing but still answers the callback.
        if (event == null) {
            sendResult(callback);
            return;
        }
        DownloadEventListener eventListener = createEventProcessor(context,
                packageName, sessionId, event);
        String pkgName = event.K();
        // Without a package name onLoad is skipped; the result is still sent below.
        if (pkgName != null) {
            eventListener.onLoad(pkgName, event.V(), event.W());
        }
        sendResult(callback);
    }


}
