package app.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * App launch configuration kept in preferences: the first-launch flag, whether full-screen ads run
 * at launch, the activities that a notification click opens and the stored notification payloads.
 */
public class AppConfigReader {
    private final Context context;
    private final SharedPreferences prefs;

    public AppConfigReader(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean("first_launch", firstLaunch).apply();
    }

    public void setLaunchFlag(boolean launched) {
        prefs.edit().putBoolean("launch_flag", launched).apply();
    }

    public void setPermissionsDone(boolean done) {
        prefs.edit().putBoolean("permissions_done", done).apply();
    }

    public boolean isFullAdsEnabled() {
        return prefs.getBoolean("full_ads_enabled", false);
    }

    /** Clicks are routed through the launcher activity, which reads their extras. */
    public String getMainActivityName() {
        return getAppLaunchActivityName();
    }

    public String getAppLaunchActivityName() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : component.getClassName();
    }

    public String getAlarmPayload() {
        return prefs.getString("alarm_payload", "");
    }

    public String getTopicPayload() {
        return prefs.getString("topic_payload", "");
    }
}
