// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppStorage.
package ads.storage;

import android.content.Context;
import ads.cmd.AppConfigStore;

public class AppStorage {
    public static final AppConfigStore STORE = new AppConfigStore();

    public static AppConfigStore getInstance(Context context) {
        return STORE;
    }

    public static AppConfigStore getConfigStore(Context context) {
        return STORE;
    }
}
