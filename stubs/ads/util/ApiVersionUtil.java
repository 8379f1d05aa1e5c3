// Stand-in for a missing helper of the ad SDK internals: ApiVersionUtil.
package ads.util;

public class ApiVersionUtil {
    public static int getApiVersion(String sdkVersion) {
        try {
            return Integer.parseInt(sdkVersion);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
