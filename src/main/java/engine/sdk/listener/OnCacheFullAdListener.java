package engine.sdk.listener;

/** Called once a launch full-screen ad is cached. */
public interface OnCacheFullAdListener {
    void onCacheFullAd();
}
