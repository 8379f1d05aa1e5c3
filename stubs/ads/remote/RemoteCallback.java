// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): RemoteCallback.
package ads.remote;

public interface RemoteCallback {
    void onResult(String requestId, int code, String data);
}
