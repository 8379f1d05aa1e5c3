// Stand-in for a missing helper of the ad SDK internals: UrlUtils.
package ads.util;

public class UrlUtils {
    public static String mask(String url) {
        return url == null ? null : "***";
    }
}
