// Stand-in for the Unity Ads ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class UnityAds {
    private static final UnityAds instance = new UnityAds();

    public static UnityAds getInstance() {
        return instance;
    }

    public void init() {
    }

    public void loadBanner(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_UNITY, "no fill");
    }

    public void cacheFullAd(Activity activity, String adId, FullScreenAdListener listener, boolean launch) {
        listener.onAdFailed(AdType.FULL_ADS_UNITY, "no fill");
    }

    public void showFullAd(Activity activity, String adId, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_UNITY, "no fill");
    }
}
