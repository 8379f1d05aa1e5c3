package app.analytics;

/** Analytics settings: the prefix every event name gets. */
public class AnalyticsConfig {
    public static final AnalyticsConfig config = new AnalyticsConfig();

    public String getPrefix() {
        return "app";
    }
}
