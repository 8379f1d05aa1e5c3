// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppConfigs.
package ads.cmd;

import android.content.Context;
import ads.storage.ContentRecordStore;

public class AppConfigs {
    public static final AppConfigs INSTANCE = new AppConfigs();

    public static AppConfigs getInstance(Context context) {
        return INSTANCE;
    }

    public String queryAppInfo(String pkgName, String sdkVersion) {
        return null;
    }

    public static class Holder {
        public static AdPersister getInstance(Context context) {
            return ContentRecordStore.getInstance(context);
        }
    }
}
