// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): CacheQueryHandlerImpl.
package ads.cmd;

import android.content.Context;

public class CacheQueryHandlerImpl extends CacheQueryHandler {
    public CacheQueryHandlerImpl(Context context) {
    }

    @Override
    public boolean isDisturbed(String pkgName) {
        return checkNext(pkgName);
    }
}
