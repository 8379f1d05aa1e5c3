package app.config;

import android.content.Context;

import app.AppConfig;

/**
 * Holds the AppConfig of the application, read on first use.
 */
public final class ConfigStore {
    private static AppConfig appConfig;
    private static Context owner;

    public static synchronized AppConfig getAppConfig(Context context) {
        Context app = context.getApplicationContext();
        if (appConfig == null || owner != app) {
            appConfig = new AppConfig(app);
            owner = app;
        }
        return appConfig;
    }
}
