package app.config;

import android.content.Context;

import app.AppConfig;

/**
 * Holds the one AppConfig of the process, read on first use.
 */
public final class ConfigStore {
    private static AppConfig appConfig;

    public static synchronized AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig(context.getApplicationContext());
        }
        return appConfig;
    }
}
