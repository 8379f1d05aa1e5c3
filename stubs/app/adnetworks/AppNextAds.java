// Stand-in for the AppNext ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class AppNextAds {
    private static final AppNextAds instance = new AppNextAds();

    public static AppNextAds getInstance(Activity activity) {
        return instance;
    }

    public void loadBanner(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPNEXT, "no fill");
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPNEXT, "no fill");
    }

    public void loadBannerLarge(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPNEXT, "no fill");
    }

    public void loadNativeMedium(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPNEXT, "no fill");
    }

    public void loadNativeLarge(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_APPNEXT, "no fill");
    }

    public void cacheFullAd(Activity activity, String adId, FullScreenAdListener listener, boolean launch) {
        listener.onAdFailed(AdType.FULL_ADS_APPNEXT, "no fill");
    }

    public void showFullAd(Activity activity, String adId, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_APPNEXT, "no fill");
    }
}
