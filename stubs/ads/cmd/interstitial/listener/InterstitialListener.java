// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): InterstitialListener.
package ads.cmd.interstitial.listener;

public interface InterstitialListener {
}
