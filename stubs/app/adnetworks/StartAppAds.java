// Stand-in for the StartApp ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class StartAppAds {
    private static final StartAppAds instance = new StartAppAds();

    public static StartAppAds getInstance(Activity activity) {
        return instance;
    }

    public void loadBanner(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_STARTUP, "no fill");
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_STARTUP, "no fill");
    }

    public void loadBannerLarge(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_STARTUP, "no fill");
    }

    public void loadNativeAd(Activity activity, String adId, boolean large, AdListener listener) {
        listener.onAdFailed(AdType.ADS_STARTUP, "no fill");
    }

    public void cacheFullAd(Activity activity, String adId, FullScreenAdListener listener, boolean launch) {
        listener.onAdFailed(AdType.FULL_ADS_STARTUP, "no fill");
    }

    public void showFullAd(Activity activity, String adId, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_STARTUP, "no fill");
    }
}
