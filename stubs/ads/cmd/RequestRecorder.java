// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): RequestRecorder.
package ads.cmd;

public interface RequestRecorder {
    void record(String callerPkg, String requestId, int adType, String adId, int result, boolean cached, boolean fromCache);
}
