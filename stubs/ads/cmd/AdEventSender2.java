// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdEventSender2.
package ads.cmd;

import android.content.Context;
import org.json.JSONObject;

public class AdEventSender2 implements RequestRecorder {
    public final Context context;
    public String reportPackage;

    public AdEventSender2(Context context) {
        this.context = context;
    }

    public void setReportPackage(String reportPackage) {
        this.reportPackage = reportPackage;
    }

    public void reportArLandingPageResult(String callerPkg, String appInfo, String contentKey) {
    }

    public ReportEvent createEvent(boolean withContent, String pkgName) {
        return new ReportEvent();
    }

    public String buildExtra(JSONObject extra, Integer code) {
        return extra.toString();
    }

    public void updateOaidLimit(String setting) {
    }

    @Override
    public void record(String callerPkg, String requestId, int adType, String adId, int result, boolean cached, boolean fromCache) {
    }
}
