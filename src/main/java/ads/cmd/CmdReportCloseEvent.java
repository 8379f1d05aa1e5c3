/*
 * Handles the "rptCloseEvt" command. The JSON content is parsed into an AdEventReport, and a close
 * event is reported through an event processor built for the caller package and slot. The callback
 * is then answered.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdEventReport;

import org.json.JSONException;

import ads.callback.AdResultCallback;
import ads.util.JsonUtils;

/**
 * 关闭的时候上报事件
 */
public class CmdReportCloseEvent extends AdEventReporter2 {
    public CmdReportCloseEvent() {
        super("rptCloseEvt");
    }

    @Override
    public void handle(Context context, String sourcePkg, String slotId, String content,
                       AdResultCallback resultCallback) throws JSONException {
        AdLogger.debug("CmdReportCloseEvent", "CmdReportCloseEvent");
        AdEventReport aer = JsonUtils.fromJson(content, AdEventReport.class);
        // When the content cannot be parsed, a result is still sent, so the caller gets a reply
        // without any report being made.
        if (aer == null) {
            sendResult(resultCallback);
            return;
        }
        createEventProcessor(context, sourcePkg, slotId, aer)
                .reportCloseEvent(aer.R(), aer.S(), aer.U());
        sendResult(resultCallback);
    }
}
