/*
 * Callback that receives an app download task's status together with a playback callback.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.download.app.AppDownloadTask;

public interface DownloadCallback {
    void onTaskStatus(AppDownloadTask task, PlaybackCallback callback);
}
