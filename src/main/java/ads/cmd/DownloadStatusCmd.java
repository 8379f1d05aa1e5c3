/*
 * Command named getDownloadStatus that finds the download task for an app and returns the task's
 * D0() value as JSON, or null when there is nothing to report.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.download.app.AppDownloadTask;
import com.huawei.openalliance.ad.ppskit.inter.data.AppInfo;

import ads.cmd.download.app.DownloadTaskManager;
import ads.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStatusCmd extends SyncApiCommand {

    public DownloadStatusCmd() {
        super("getDownloadStatus");
    }

    @Override
    public String execute(Context context, String callerPackage, String callerId, String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        // The request JSON carries the AppInfo JSON as a string under the key content. getString
        // throws JSONException if that key is absent.
        String jsonInput = jsonObject.getString("content");
        AppInfo appInfo = JsonUtils.fromJson(jsonInput, AppInfo.class);
        AdLogger.d("QueryDownloadTaskCmd", " QueryDownloadTaskCmd content=%s", jsonInput);
        DownloadTaskManager downloadTaskManager = DownloadTaskManager.getInstance(context);
        AppDownloadTask appDownloadTask = downloadTaskManager.getTask(appInfo);
        // Null is returned when no task exists, when Z() is true, when x0() holds without e0(), or
        // when U() is not positive.
        if (appDownloadTask == null || appDownloadTask.Z()) {
            return null;
        }
        if (appDownloadTask.x0() && !appDownloadTask.e0()) {
            return null;
        }
        if (appDownloadTask.U() <= 0) {
            return null;
        }
        return JsonUtils.toJson(appDownloadTask.D0());
    }
}
