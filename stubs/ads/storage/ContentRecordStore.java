// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ContentRecordStore.
package ads.storage;

import android.content.Context;
import ads.cmd.AdPersister;

public class ContentRecordStore {
    public static final AdPersister INSTANCE = new AdPersister();

    public static AdPersister getInstance(Context context) {
        return INSTANCE;
    }
}
