package recorder.core.ads;

/** Full-ads helper that the relay screen holds; the ads themselves go through AdManager. */
public class FullAdsHelper {
    private static final FullAdsHelper instance = new FullAdsHelper();

    public static FullAdsHelper getInstance() {
        return instance;
    }
}
