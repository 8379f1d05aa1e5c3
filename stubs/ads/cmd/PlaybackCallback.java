// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): PlaybackCallback.
package ads.cmd;

public interface PlaybackCallback {
}
