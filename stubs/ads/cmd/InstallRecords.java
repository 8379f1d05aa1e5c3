// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): InstallRecords.
package ads.cmd;

import android.content.Context;

public class InstallRecords {
    public static class Checker {
        public static boolean isTrustedCaller(Context context, String pkgName, String sign) {
            return false;
        }

        public static boolean isTrustedPackage(Context context, String pkgName) {
            return false;
        }
    }
}
