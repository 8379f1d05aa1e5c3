// Stand-in for the Vungle ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class VungleAds {
    private static final VungleAds instance = new VungleAds();

    public static VungleAds getInstance() {
        return instance;
    }

    public void loadBannerRectangle(Activity activity, String adId, AdListener listener) {
        listener.onAdFailed(AdType.ADS_VUNGLE, "no fill");
    }

    public void cacheFullAd(Activity activity, String adId, FullScreenAdListener listener, boolean launch) {
        listener.onAdFailed(AdType.FULL_ADS_VUNGLE, "no fill");
    }

    public void showFullAd(Activity activity, String adId, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_VUNGLE, "no fill");
    }
}
