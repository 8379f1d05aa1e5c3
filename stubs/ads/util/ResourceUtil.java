// Stand-in for a missing helper of the ad SDK internals: ResourceUtil.
package ads.util;

import android.content.Context;

public class ResourceUtil {
    public static byte[] readBytes(Context context) {
        return null;
    }
}
