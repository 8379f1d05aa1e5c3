// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): PrefsCleaner.
package ads.storage;

import android.content.Context;

public class PrefsCleaner {
    public PrefsCleaner(Context context) {
    }

    public void clean(String prefsName) {
    }
}
