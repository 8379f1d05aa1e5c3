// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): InstallCompleteListener.
package ads.cmd;

public interface InstallCompleteListener {
    void onResult(boolean success);
}
