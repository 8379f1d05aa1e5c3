// Stand-in for the in-house (served cross-promotion) ad network wrapper (its SDK is not served): it never fills, so every
// banner or native load reports failure and every full-screen ad reports failure at once.
package app.adnetworks;

import android.app.Activity;

import app.ads.AdType;
import app.listener.AdListener;
import app.listener.FullScreenAdListener;

public class InhouseAds {

    public void loadBannerHeader(Activity activity, String slot, AdListener listener) {
        listener.onAdFailed(AdType.ADS_INHOUSE, "no fill");
    }

    public void loadBannerFooter(Activity activity, String slot, AdListener listener) {
        listener.onAdFailed(AdType.ADS_INHOUSE, "no fill");
    }

    public void loadBannerRectangle(Activity activity, String slot, AdListener listener) {
        listener.onAdFailed(AdType.ADS_INHOUSE, "no fill");
    }

    public void loadBannerLarge(Activity activity, String slot, AdListener listener) {
        listener.onAdFailed(AdType.ADS_INHOUSE, "no fill");
    }

    public void loadNativeMedium(Activity activity, String slot, AdListener listener) {
        listener.onAdFailed(AdType.ADS_INHOUSE, "no fill");
    }

    public void loadNativeLarge(Activity activity, String slot, AdListener listener) {
        listener.onAdFailed(AdType.ADS_INHOUSE, "no fill");
    }

    public void showFullAd(Activity activity, String slot, String data, String value, FullScreenAdListener listener) {
        listener.onAdFailed(AdType.FULL_ADS_INHOUSE, "no fill");
    }
}
