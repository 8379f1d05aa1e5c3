// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdDispatcher.
package ads.cmd;

import android.content.Context;

public class AdDispatcher {
    public static final AdDispatcher INSTANCE = new AdDispatcher();

    public static AdDispatcher getInstance(Context context) {
        return INSTANCE;
    }

    public Object getSettings() {
        return null;
    }

    public void enqueue(VideoDownloadTask task) {
    }
}
