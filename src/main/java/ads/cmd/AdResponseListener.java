/*
 * Receives ad lifecycle outcomes as AdResponse objects, and every callback except close also gets
 * a key.
 */
package ads.cmd;

public interface AdResponseListener {
    void onAdLoaded(String key, AdResponse adResponse);

    void onAdClosed(AdResponse adResponse);

    void onAdShown(String key, AdResponse adResponse);

    void onAdClicked(String key, AdResponse adResponse);

    void onAdFailed(String key, AdResponse adResponse);
}
