/*
 * Decides how to install a downloaded APK for a calling app and reports the outcome through an
 * InstallCallback. installSilently runs processInstall on TaskExecutor. processInstall checks the
 * task, the caller's package and signature, and the parsed APK. It then either treats the caller
 * as trusted or asks InstallAuthHelper for a grant, and installs directly through PackageInstaller
 * or, when the grant's install mode is 1, launches an install activity. Activity installs are
 * matched back by a random request id: a listener is stored under that id, and a broadcast
 * receiver dispatches the result and removes the entry.
 */
package ads.cmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.activity.HMSSDKInstallActivity;
import com.huawei.openalliance.ad.ppskit.beans.metadata.ParseApkInfo;
import com.huawei.openalliance.ad.ppskit.beans.server.InstallAuthReq;
import com.huawei.openalliance.ad.ppskit.beans.server.InstallAuthRsp;
import com.huawei.openalliance.ad.ppskit.download.app.AppDownloadTask;

import ads.util.PackageUtils;
import ads.util.TaskExecutor;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SilentInstallAuthProcessor {

    /**
     * Guards the lazy creation of instance in getInstance.
     */
    public static final byte[] instanceLock = new byte[0];

    /**
     * Held for every put, remove and lookup on listeners, so the lookup and removal in
     * dispatchInstallResult happen as one step relative to register and unregister.
     */
    public static final byte[] listenerLock = new byte[0];

    /**
     * Created on the first getInstance call. The Context passed on later calls is ignored.
     */
    public static SilentInstallAuthProcessor instance;

    /**
     * Application context, or null if the constructor got null. getPackageManager,
     * registerReceiver and startActivity are called on it directly, so the instance must be built
     * with a non-null context.
     */
    public Context context;

    /**
     * install result listen receiver
     */
    public BroadcastReceiver installReceiver = null;

    /**
     * Pending activity installs keyed by request id. Each entry is removed when its result is
     * dispatched.
     */
    public final ConcurrentHashMap<String, InstallTaskListener> listeners = new ConcurrentHashMap<String, InstallTaskListener>();

    public SilentInstallAuthProcessor(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public static SilentInstallAuthProcessor getInstance(Context context) {
        synchronized (SilentInstallAuthProcessor.instanceLock) {
            if (null == instance) {
                instance = new SilentInstallAuthProcessor(context);
            }
            return instance;
        }
    }

    /**
     * Returns null without sending anything when any string is empty or req is null. Otherwise a
     * new InstallAuthHelper is created for each call. processInstall treats a null result like a
     * non-200 response, as an auth failure.
     */
    public final InstallAuthRsp requestAuth(String requestPkg, String requestSign,
                                            String path, InstallAuthReq req) {
        if (TextUtils.isEmpty(requestPkg) || TextUtils.isEmpty(requestSign) || TextUtils.isEmpty(path) || req == null) {
            return null;
        }
        InstallAuthHelper helper = new InstallAuthHelper(context);
        return helper.requestInstallAuth(requestPkg, requestSign, path, req);
    }

    /**
     * 静默安装
     *
     * @param task 下载任务task
     */
    public void installSilently(final AppDownloadTask task, final InstallCallback callback) {
        // A null task is rejected at once on the caller's thread with code 2. All other work runs
        // on the executor.
        if (task == null) {
            notifyCallback(null, callback, 2, " param is empty");
            return;
        }
        // Any exception thrown inside processInstall reaches the callback as code 2, with the
        // exception's simple class name as the message, for example NullPointerException.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    processInstall(task, callback);
                } catch (RuntimeException runtimeException) {
                    AdLogger.e("SilentInstallAuthProcessor", "execute install error:" + runtimeException.getClass().getSimpleName());
                    notifyCallback(task, callback, 2, runtimeException.getClass().getSimpleName());
                } catch (Throwable ex) {
                    AdLogger.e("SilentInstallAuthProcessor", "execute install error:" + ex.getClass().getSimpleName());
                    notifyCallback(task, callback, 2, ex.getClass().getSimpleName());
                }

            }
        });
    }

    /**
     * Passes the result on only when a callback was given. Codes used in this class: -1 success, 2
     * bad input or error, 3 auth failed, 4 install failed or activity install unavailable.
     */
    public final void notifyCallback(AppDownloadTask task, InstallCallback callback, int errorCode, String msg) {
        if (callback != null) {
            callback.onInstallFinished(task, errorCode, msg);
        }
    }

    /**
     * Installs with no UI through PackageInstaller. Its boolean result maps to -1 with " success"
     * or 4 with " install failed".
     */
    public final void installPackage(final AppDownloadTask task, String apkPath, String packageName,
                                     String requestPkg, final InstallCallback callback) {
        PackageInstaller packageInstaller = PackageInstaller.getInstance(context);
        packageInstaller.install(apkPath, packageName, requestPkg, new InstallCompleteListener() {
            @Override
            public void onResult(boolean resultVal) {
                if (resultVal) {
                    notifyCallback(task, callback, -1, " success");
                } else {
                    notifyCallback(task, callback, 4, " install failed");
                }
            }
        });
    }

    /**
     * 拉起安装sdk安装过程
     *
     * @param task         下载task
     * @param appSign      渠道信息
     * @param appPkgPkg    apk包名
     * @param path         apk文件路径
     * @param requestPkg   请求方包名
     * @param callerSdkVer 请求方sdk版本
     * @param appName      apk应用名称
     * @param cpWhiteList  渠道限制
     */
    public final void startInstallActivity(final AppDownloadTask task, final String appSign, final String appPkgPkg, final String path,
                                           final String requestPkg, final String callerSdkVer, final String appName, final ApplicationInfo applicationInfo, final int cpWhiteList, final InstallCallback callback) {
        // Below JELLY_BEAN_MR2 no activity is launched, and code 4 is reported with an empty
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            AdLogger.i("SilentInstallAuthProcessor", "startInstallActivity");
            // Registered before the activity starts so that the receiver is in place when the
            // result broadcast arrives.
            registerInstallReceiver();
            Intent intent = new Intent(context, HMSSDKInstallActivity.class);
            Bundle bundle = new Bundle();
            // The random id ties this launch to its listener. InstallResultReceiver reads the same
            // install_requst_id key from the result broadcast to find the listener.
            String requestId = UUID.randomUUID().toString();
            bundle.putString("install_requst_id", requestId);
            bundle.putString("install_channelinfo", appSign);
            bundle.putString("install_apk_pkg", appPkgPkg);
            bundle.putString("install_path", path);
            bundle.putString("install_caller_pkg", requestPkg);
            bundle.putString("install_caller_sdk_ver", callerSdkVer);
            bundle.putString("install_apk_name", appName);
            bundle.putInt("install_channel_limit", cpWhiteList);
            bundle.putParcelable("install_app_info", applicationInfo);
            bundle.putBoolean("install_not_delete_file", true);
            intent.putExtras(bundle);
            // NEW_TASK is needed because context is the application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            // Stored before startActivity so that a result arriving early still finds its
            // listener.
            registerInstallListener(requestId, new InstallTaskListener(requestId, task, callback));
            context.startActivity(intent);
        } else {
            AdLogger.i("SilentInstallAuthProcessor", "sdk less JELLY_BEAN_MR2");
            notifyCallback(task, callback, 4, "");
        }
    }

    /**
     * An empty key is only logged. Removing an absent key changes nothing.
     */
    public final void unregisterInstallListener(String key) {
        if (TextUtils.isEmpty(key)) {
            AdLogger.w("SilentInstallAuthProcessor", "unRegisterInstallListener key is null");
            return;
        }
        synchronized (listenerLock) {
            listeners.remove(key);
        }
    }

    /**
     * An empty key or a null listener is only logged and nothing is stored. Registering the same
     * key again replaces the earlier listener.
     */
    public final void registerInstallListener(String key, InstallTaskListener listener) {
        String logMsg = null;
        if (TextUtils.isEmpty(key)) {
            logMsg = "registerInstallListener key is null";
        } else if (listener == null) {
            logMsg = "registerInstallListener listner is null";
        } else {
            synchronized (listenerLock) {
                listeners.put(key, listener);
            }
        }
        if (!TextUtils.isEmpty(logMsg)) {
            AdLogger.w("SilentInstallAuthProcessor", logMsg);
        }
    }

    /**
     * The entry is removed even when no listener was found. unregisterInstallListener takes
     * listenerLock again while it is already held, which works because Java monitors are
     * reentrant.
     */
    public final void dispatchInstallResult(String key, boolean success, int reason, boolean isJson) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        synchronized (listenerLock) {
            InstallTaskListener listener = listeners.get(key);
            if (listener != null) {
                listener.onInstallResult(key, success, reason, isJson);
            }
            unregisterInstallListener(key);
        }
    }

    /**
     * Listens only for the result action from senders that hold the named permission. The null
     * check limits this to one registration per instance.
     */
    public final void registerInstallReceiver() {
        if (this.installReceiver == null) {
            this.installReceiver = new InstallResultReceiver();
            IntentFilter filter = new IntentFilter("com.huawei.hms.pps.action.INSTALL_RESULT");
            context.registerReceiver(installReceiver, filter, "com.huawei.permission.app.DOWNLOAD", null);
        }
    }

    public final void processInstall(final AppDownloadTask task, final InstallCallback callback) {
        // Checks run in this order and stop at the first failure with code 2: missing g0(), empty
        // caller package, empty caller signature, then a failed parse, no package manager or an
        // empty label.
        if (task.g0() == null) {
            AdLogger.i("SilentInstallAuthProcessor", "app info  is empty");
            notifyCallback(task, callback, 2, "app info is empty");
            return;
        }
        String requestPkg = task.d0();
        if (TextUtils.isEmpty(requestPkg)) {
            AdLogger.i("SilentInstallAuthProcessor", "callerPkg is empty");
            notifyCallback(task, callback, 2, "callerPkg is empty");
            return;
        }
        String requestPkgSign = PackageUtils.getPackageSign(context, requestPkg);
        if (TextUtils.isEmpty(requestPkgSign)) {
            AdLogger.i("SilentInstallAuthProcessor", "callerPkg sign is empty");
            notifyCallback(task, callback, 2, "callerPkg sign is empty");
            return;
        }
        String path = task.G();
        ParseApkInfo parseApkInfo = PackageUtils.parseApkInfo(context, path);
        // A failed parse leaves applicationInfo null, so label stays "" and the parse-error branch
        // below is taken.
        ApplicationInfo applicationInfo = parseApkInfo != null ? parseApkInfo.a() : null;
        PackageManager packageManager = context.getPackageManager();
        String label = "";
        if (!(applicationInfo == null || packageManager == null)) {
            label = applicationInfo.loadLabel(packageManager).toString();
        }
        if (packageManager == null || applicationInfo == null || TextUtils.isEmpty(label)) {
            AdLogger.i("SilentInstallAuthProcessor", "apk parser error");
            notifyCallback(task, callback, 2, " apk parser error");
        } else {
            boolean ret = false;
            int channelLimit = 0;
            int installMode = 0;
            // A trusted caller or package skips the remote request. The channel limit comes from
            // the task, and installMode stays 0, so these callers always install directly.
            if (InstallRecords.Checker.isTrustedCaller(context, requestPkg, requestPkgSign)
                    || InstallRecords.Checker.isTrustedPackage(context, requestPkg)) {
                ret = true;
                channelLimit = task.g0().s();
            } else {
                // The request is built from task and app-info fields and sent with the caller's
                // package name and signature.
                InstallAuthReq req = new InstallAuthReq();
                req.g(task.s0());
                req.m(task.q0());
                req.j(task.g0().getPackageName());
                req.o(task.g0().p());
                req.f(task.p0());
                InstallAuthRsp rsp = requestAuth(requestPkg, requestPkgSign, path, req);
                // Only a response whose a() equals 200 counts as a grant. Its k() and j() values
                // become channelLimit and installMode. A null or any other response ends as code
                // 3.
                if (rsp != null && 200 == rsp.a()) {
                    ret = true;
                    channelLimit = rsp.k();
                    installMode = rsp.j();
                }
            }
            if (ret) {
                String appInfoPkg = task.g0().getPackageName();
                String sign = task.g0().p();
                // Mode 1 goes through the install activity. Any other value, including the default
                // 0, installs directly. Example: a trusted caller has mode 0 and goes to
                // installPackage.
                if (1 == installMode) {
                    startInstallActivity(task, sign, appInfoPkg, path, requestPkg, task.s0(), label, applicationInfo, channelLimit, callback);
                } else {
                    AdLogger.i("SilentInstallAuthProcessor", " install directly");
                    installPackage(task, path, appInfoPkg, requestPkg, callback);
                }
            } else {
                AdLogger.i("SilentInstallAuthProcessor", "auth failed");
                notifyCallback(task, callback, 3, " auth failed");
            }
        }
        // Runs once the first three checks pass, whatever the outcome, including parse and auth
        // failures.
        new ReportSender(context, new AppEventReporter(context)).report();
    }

    /**
     * Turns the result broadcast into a dispatchInstallResult call. Values that cannot be read
     * fall back to result false and reason 2. A missing id becomes null, and dispatchInstallResult
     * drops it as empty.
     */
    public class InstallResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("com.huawei.hms.pps.action.INSTALL_RESULT".equals(action)) {
                String requestId = "";
                boolean isJson = false;
                boolean result = false;
                int reason = 2;
                try {
                    requestId = intent.getStringExtra("install_requst_id");
                    isJson = intent.getBooleanExtra("is_json", false);
                    result = intent.getBooleanExtra("install_result", false);
                    reason = intent.getIntExtra("install_reason", 2);
                } catch (RuntimeException e) {
                    AdLogger.w("SilentInstallAuthProcessor", " parse intent error:" + e.getClass().getName());
                } catch (Exception e) {
                    AdLogger.w("SilentInstallAuthProcessor", " parse intent error.");
                }
                dispatchInstallResult(requestId, result, reason, isJson);
            }
        }
    }

    /**
     * Forwards a result only when requestId equals its own taskId. The reason goes to the callback
     * unchanged as the result code, with " success" or " install failed" as the message.
     */
    public static class InstallTaskListener implements InstallResultListener {

        public AppDownloadTask task;
        public InstallCallback callback;
        public String taskId;

        public InstallTaskListener(String taskId, AppDownloadTask paramTask,
                                   InstallCallback apkCallback) {
            this.taskId = taskId;
            this.task = paramTask;
            this.callback = apkCallback;
        }

        @Override
        public void onInstallResult(String requestId, boolean success, int reason, boolean isJson) {
            if (!TextUtils.isEmpty(requestId) && requestId.equals(taskId)) {
                if (this.callback != null) {
                    this.callback.onInstallFinished(this.task, reason, success ? " success" : " install failed");
                }
            }
        }
    }

    /**
     * task is null when installSilently was given a null task.
     */
    public static interface InstallCallback {
        public void onInstallFinished(AppDownloadTask task, int resultCode, String resultInfo);
    }
}
