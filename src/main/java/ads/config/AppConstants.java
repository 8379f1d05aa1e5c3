package ads.config;

/**
 * Constants of the ad-config requests.
 */
public class AppConstants {
    /** The app id sent with a request: this app's package. */
    public static final String APP_ID = "com.app.autocallrecorder";
}
