/*
 * Handles the "rptLandingEvent" command by parsing an AdEventReport and passing its package name,
 * another field and a force-download flag to onSwitch of an event processor. The callback is
 * answered by sendResult on both the parse-failure and normal paths.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdEventReport;

import ads.util.JsonUtils;

import ads.callback.AdResultCallback;

import org.json.JSONException;

/**
 * 落地页事件上报处理类
 */
public class LandingEventReporter extends AdEventReporter2 {

    public LandingEventReporter() {
        super("rptLandingEvent");
    }

    @Override
    public void handle(Context context, String packageName, String sessionId, String msgContent,
        AdResultCallback callback) throws JSONException {
        AdEventReport event = JsonUtils.parse(msgContent, AdEventReport.class);
        // An unparsable message skips processing but still answers the callback.
        if (event == null) {
            sendResult(callback);
            return;
        }
        DownloadEventListener eventListener = createEventProcessor(context, packageName, sessionId, event);
        Boolean forceDownload = event.b();
        eventListener.onSwitch(event.K(),
            event.c0(), forceDownload != null && forceDownload);
        sendResult(callback);
    }
}
