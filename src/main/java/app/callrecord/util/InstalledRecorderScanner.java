package app.callrecord.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds other installed apps that look like call recorders.
 */
public class InstalledRecorderScanner {
    public static class ScanTask extends AsyncTask<Context, Void, List<ApplicationInfo>> {
        public ScanListener listener;

        public ScanTask(ScanListener listener) {
            this.listener = listener;
        }

        // Collects non-system apps that look like call recorders and hold both the microphone and phone state permissions.
        @Override
        public List<ApplicationInfo> doInBackground(Context... params) {
            // Stays null when nothing matches, so the listener gets null rather than an empty
            // list.
            List<ApplicationInfo> results = null;

            Context context = params[0];
            PackageManager packageManager = context.getPackageManager();
            List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo candidate : appList) {
                if ((candidate.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                // Name match is case-insensitive: any label containing "call" or "record", or
                // exactly "acr".
                String appName = candidate.loadLabel(packageManager).toString().toLowerCase();
                if (appName.contains("call") || appName.contains("record") || appName.equals("acr")) {
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(candidate.packageName, PackageManager.GET_PERMISSIONS);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (packageInfo != null) {
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        String packageName = packageInfo.packageName;
                        // Skips apps that request no permissions, and skips this app itself.
                        if (requestedPermissions != null && !packageName.equals(context.getPackageName())) {
                            boolean mic = false, phone = false;
                            int length = requestedPermissions.length;
                            for (int i = 0; i < length; i++) {
                                String permission = requestedPermissions[i];
                                if (Manifest.permission.RECORD_AUDIO.equals(permission) || Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                    int pl;
                                    try {
                                        // A permission not defined on this device is skipped, so
                                        // it never counts as granted.
                                        pl = packageManager.getPermissionInfo(permission, 0).protectionLevel;
                                    } catch (PackageManager.NameNotFoundException e2) {
                                        DebugLog.logError("GetOtherRecordingAppAsyncTask", "Error in getGrantedPermissions");
                                        continue;
                                    }
                                    // requestedPermissionsFlags lines up by index with
                                    // requestedPermissions.
                                    if ((packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                                        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                                            mic = true;
                                        }
                                        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                                            phone = true;
                                        }
                                    }
                                }
                            }
                            // Both permissions must be granted; either alone is not enough.
                            if (mic && phone) {
                                if (results == null) {
                                    results = new ArrayList<>();
                                }
                                results.add(candidate);
                            }
                        }
                    }
                }
            }

            return results;
        }



        @Override
        public void onPostExecute(List<ApplicationInfo> results) {
            super.onPostExecute(results);

            if (this.listener != null) {
                this.listener.onScanFinished(results);
            }
        }
    }

    public interface ScanListener {
        void onScanFinished(List<ApplicationInfo> list);
    }

    /**
     * Uses the thread pool, so it can run in parallel with other AsyncTasks.
     */
    public static void scanInstalledRecorders(Context context, ScanListener listener) {
        new ScanTask(listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context);
    }
}
