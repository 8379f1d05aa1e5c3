package engine.sdk.listener;

/** Called when a full-screen ad is closed or none could be shown, so the flow goes on. */
public interface FullAdsListener {
    void onFullAdsClosed();
}
