// Stand-in for the Facebook Audience Network ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class FacebookAds {
    private static final FacebookAds instance = new FacebookAds();

    public static FacebookAds getInstance() {
        return instance;
    }

    public void init() {
    }

    public void loadBanner(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_FACEBOOK, "no fill");
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_FACEBOOK, "no fill");
    }

    public void loadBannerLarge(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_FACEBOOK, "no fill");
    }

    public void loadNativeAd(Activity activity, boolean large, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_FACEBOOK, "no fill");
    }

    public void cacheFullAd(String adId, Activity activity, FullScreenAdListener listener, boolean launch) {
        listener.onAdFailed(AdType.FULL_ADS_FACEBOOK, "no fill");
    }

    public void showFullAd(String adId, Activity activity, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_FACEBOOK, "no fill");
    }
}
