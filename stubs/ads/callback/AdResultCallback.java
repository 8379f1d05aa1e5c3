// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdResultCallback.
package ads.callback;

public interface AdResultCallback {
    void onResult(String cmdName, int code, String data);
}
