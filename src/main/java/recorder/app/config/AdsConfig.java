package recorder.app.config;

/** Ads configuration holder that the dashboards fetch before the exit ad; values live in AppSettings. */
public class AdsConfig {
    private static final AdsConfig instance = new AdsConfig();

    public static AdsConfig getInstance() {
        return instance;
    }
}
