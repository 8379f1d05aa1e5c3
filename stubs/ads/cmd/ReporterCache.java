// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ReporterCache.
package ads.cmd;

import android.content.Context;

public class ReporterCache {
    public static AppEventReporter getReporter(Context context, int type) {
        return new AppEventReporter(context);
    }
}
