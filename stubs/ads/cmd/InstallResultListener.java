// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): InstallResultListener.
package ads.cmd;

public interface InstallResultListener {
    void onInstallResult(String requestId, boolean success, int reason, boolean isJson);
}
