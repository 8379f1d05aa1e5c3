package app.listener;

import android.view.View;

import app.ads.AdType;

/**
 * Told by an ad network whether a banner or native ad filled; AdManager tries the next provider
 * on failure.
 */
public interface AdListener {
    void onAdLoaded(View adView);

    void onAdFailed(AdType adType, String error);
}
