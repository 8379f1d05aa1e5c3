// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): VideoCallback.
package ads.cmd;

public interface VideoCallback {
}
