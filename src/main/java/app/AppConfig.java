package app;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's service config (res/raw/app_config.json), read by path keys such as
 * "service/analytics/collector_url". A value saved under the same key in the "app_config"
 * preferences takes its place.
 */
public class AppConfig {
    private final SharedPreferences settings;
    private JSONObject json = new JSONObject();

    public AppConfig(Context context) {
        settings = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        try (InputStream in = context.getResources().openRawResource(com.app.autocallrecorder.R.raw.app_config)) {
            json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            android.util.Log.e("AppConfig", "app_config unreadable", e);
        }
    }

    public String getString(String key) {
        String value = settings.getString(key, null);
        if (value != null) {
            return value;
        }
        Object node = json;
        for (String part : key.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
        }
        return node == null ? null : node.toString();
    }
}
