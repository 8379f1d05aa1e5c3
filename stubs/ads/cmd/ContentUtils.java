// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ContentUtils.
package ads.cmd;

public class ContentUtils {
    public static String normalize(String value) {
        return value;
    }
}
