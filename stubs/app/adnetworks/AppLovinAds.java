// Stand-in for the AppLovin ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class AppLovinAds {
    private static final AppLovinAds instance = new AppLovinAds();

    public static AppLovinAds getInstance(Activity activity) {
        return instance;
    }

    public void loadBanner(Activity activity, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPLOVIN, "no fill");
    }

    public void loadBannerRectangle(Activity activity, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPLOVIN, "no fill");
    }

    public void loadBannerLarge(Activity activity, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPLOVIN, "no fill");
    }

    public void loadNativeMedium(Activity activity, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPLOVIN, "no fill");
    }

    public void loadNativeLarge(Activity activity, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPLOVIN, "no fill");
    }

    public void cacheFullAd(Activity activity, FullScreenAdListener listener, boolean launch) {
        listener.onAdFailed(AdType.FULL_ADS_APPLOVIN, "no fill");
    }

    public void showFullAd(Activity activity, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_APPLOVIN, "no fill");
    }
}
