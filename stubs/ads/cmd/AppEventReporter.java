// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppEventReporter.
package ads.cmd;

import android.content.Context;

public class AppEventReporter {
    public AppEventReporter(Context context) {
    }
}
