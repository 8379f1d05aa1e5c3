package app.listener;

import app.ads.AdType;

/**
 * Told by an ad network how a full-screen ad went: cached/loaded, failed (AdManager tries the next
 * provider) or closed by the user.
 */
public interface FullScreenAdListener {
    void onAdLoaded();

    void onAdFailed(AdType adType, String error);

    void onAdClosed();
}
