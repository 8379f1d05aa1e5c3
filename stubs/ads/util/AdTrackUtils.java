// Stand-in for a missing helper of the ad SDK internals: AdTrackUtils.
package ads.util;

import android.content.Context;

public class AdTrackUtils {
    public static void reportRequest(Context context, int adType, int retCode, String pkgName) {
    }

    public static void reportRequestWithTime(Context context, int adType, int retCode, String pkgName, long time) {
    }
}
