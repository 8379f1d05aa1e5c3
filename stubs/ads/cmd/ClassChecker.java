// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ClassChecker.
package ads.cmd;

public class ClassChecker {
    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
