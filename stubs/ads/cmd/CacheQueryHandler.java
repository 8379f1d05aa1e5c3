// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): CacheQueryHandler.
package ads.cmd;

public abstract class CacheQueryHandler {
    public CacheQueryHandler next;

    public abstract boolean isDisturbed(String pkgName);

    public void addRule(CacheQueryHandler rule) {
        if (next == null) {
            next = rule;
        } else {
            next.addRule(rule);
        }
    }

    public boolean checkNext(String pkgName) {
        return next != null && next.isDisturbed(pkgName);
    }
}
