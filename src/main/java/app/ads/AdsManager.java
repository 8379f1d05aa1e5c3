package app.ads;

/** Ads state holder that the permission screens fetch; the ads themselves go through AdManager. */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }
}
