// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): Reporter.
package ads.util;

import android.content.Context;
import android.util.Pair;

public interface Reporter {
    Pair<String, Boolean> getIdInfo(Context context);
}
