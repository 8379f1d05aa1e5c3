/*
 * Handles the "rptInnerErrorEvent" command by parsing the message JSON into an AnalysisEventReport
 * and passing its fields to AnalysisEventRecorder.reportInnerError. The recorder is created per
 * message and given the session id before reporting. The callback is finished on both the
 * parse-failure path and the normal path.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AnalysisEventReport;

import ads.util.JsonUtils;

import ads.callback.AdResultCallback;

import org.json.JSONException;

/**
 * 内部错误事件上报处理类
 */
public class InnerErrorEventReporter extends AsyncApiCommand {

    public InnerErrorEventReporter() {
        super("rptInnerErrorEvent");
    }

    @Override
    public void execute(Context context, String packageName, String sessionId,
            String msgContent, AdResultCallback callback) throws JSONException {
         AnalysisEventReport event = JsonUtils.parse(msgContent, AnalysisEventReport.class);
         // An unparsable message finishes here without reporting, so the callback still gets a
         // result.
         if (event == null) {
             finish(callback);
             return;
         }
        // A new recorder per message keeps one call's session id from leaking into another.
        AnalysisEventRecorder recorder = new AnalysisEventRecorder(context);
        recorder.setSessionId(sessionId);
        recorder.reportInnerError(packageName, event.n(), event.p(),
                event.e(), event.b(), null, event.r());
         // Reached after the report call returns, so the callback is finished only once
         // reportInnerError has run.
         finish(callback);
    }


}
