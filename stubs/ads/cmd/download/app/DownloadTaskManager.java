// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): DownloadTaskManager.
package ads.cmd.download.app;

import android.content.Context;
import com.huawei.openalliance.ad.ppskit.download.app.AppDownloadTask;
import com.huawei.openalliance.ad.ppskit.inter.data.AppInfo;

public class DownloadTaskManager {
    public static final DownloadTaskManager INSTANCE = new DownloadTaskManager();

    public static DownloadTaskManager getInstance(Context context) {
        return INSTANCE;
    }

    public AppDownloadTask getTask(AppInfo appInfo) {
        return null;
    }
}
