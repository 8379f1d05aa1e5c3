// Stand-in for a missing helper of the ad SDK internals: PackageUtils.
package ads.util;

import android.content.Context;
import com.huawei.openalliance.ad.ppskit.beans.metadata.ParseApkInfo;

public class PackageUtils {
    public static String getPackageSign(Context context, String pkgName) { return null; }
    public static String getSignature(Context context, String pkgName) { return null; }
    public static ParseApkInfo parseApkInfo(Context context, String path) { return null; }
}
