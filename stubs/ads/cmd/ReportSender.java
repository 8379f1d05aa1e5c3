// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ReportSender.
package ads.cmd;

import android.content.Context;

public class ReportSender {
    public ReportSender(Context context, AppEventReporter reporter) {
    }

    public void reportChannelEvent(String pkgName, ReportEvent event, boolean now, boolean encrypt, boolean retry) {
    }

    public void report(String pkgName, ReportEvent event, boolean now, boolean encrypt) {
    }

    public void report() {
    }
}
