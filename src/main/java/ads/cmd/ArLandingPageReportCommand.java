/*
 * Handles the rptArLandingPageResult command. It parses the event JSON in data and picks the app
 * package and report package from it, falling back to the caller's values when they are empty. It
 * then reports the AR landing page result through AdEventSender2 and finishes the callback.
 */
package ads.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.beans.inner.AnalysisEventReport;

import org.json.JSONException;

import ads.callback.AdResultCallback;
import ads.cmd.AppConfigs;
import ads.util.JsonUtils;

/**
 * AR落地页事件上报
 */
public class ArLandingPageReportCommand extends AsyncApiCommand {

    public ArLandingPageReportCommand() {
        super("rptArLandingPageResult");
    }

    @Override
    public void execute(Context context, String packageName, String requestBody, String data,
                        AdResultCallback callback) throws JSONException {
        AnalysisEventReport event = JsonUtils.parseJson(data,
                AnalysisEventReport.class);
        // An unparseable event ends the command without reporting; the callback still gets a
        // result.
        if (event == null) {
            finish(callback);
            return;
        }

        AdEventSender2 eventSender = new AdEventSender2(context);
        // The value set here is replaced below; the later call keeps requestBody unless the event
        // names a non-empty signature package.
        eventSender.setReportPackage(requestBody);
        String sdkVersion = event.u();
        String contentKey = event.n();
        String reportAppPkg = event.v();
        String reportAppSignPkg = event.w();

        // 定义一个变量获取上报的包名
        String appPackage = !TextUtils.isEmpty(reportAppPkg) ?
                reportAppPkg : packageName;

        // 指定了签名包名时使用该包名
        eventSender.setReportPackage(!TextUtils.isEmpty(reportAppSignPkg) ?
                reportAppSignPkg : requestBody);
        // App info is looked up only when the event carries an SDK version, using the event's app
        // package or, if that is empty, the caller's packageName; otherwise null is passed.
        eventSender.reportArLandingPageResult(packageName, !TextUtils.isEmpty(sdkVersion) ?
                AppConfigs.getInstance(context).queryAppInfo(appPackage, sdkVersion) : null, contentKey);

        // 返回结果
        finish(callback);
    }

}
