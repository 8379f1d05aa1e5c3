// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): DefaultReporter.
package ads.cmd;

import android.content.Context;
import android.util.Pair;
import ads.util.Reporter;

public class DefaultReporter implements Reporter {
    // No advertising id provider runs here.
    @Override
    public Pair<String, Boolean> getIdInfo(Context context) {
        return null;
    }
}
