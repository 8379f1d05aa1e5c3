/*
 * Sends analytics events to Huawei HiAnalytics. logEvent and logEventWithKey both pass through to
 * logEventBundle. logEventBundle prefixes the event name and attaches one string pair. A null
 * event logs nothing.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AnalyticsKt {
    public static final void logEvent(@NotNull Context context, @Nullable String event) {
        logEventBundle(context, event, null, null);
    }

    public static final void logEventWithKey(@NotNull Context context, @Nullable String event, @Nullable String key) {
        logEventBundle(context, event, key, null);
    }

    /**
     * Example: prefix "app", logEvent(ctx, "open") sends event "app_open" with bundle {"open":
     * "open"}. logEventWithKey(ctx, "open", "src") sends {"src": "src"}.
     */
    public static final void logEventBundle(@NotNull Context context, @Nullable String event, @Nullable String key, @Nullable String value) {
        if (event != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(AnalyticsConfig.config.getPrefix());
            stringBuilder.append("_");
            stringBuilder.append(event);
            String eventName = stringBuilder.toString();
            // The bundle key falls back to the event, the value to the key
            if (key == null) {
                key = event;
            }
            if (value == null) {
                value = key;
            }
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            // SDK logging is switched on again before each event is sent.
            HiAnalyticsTools.enableLog();
            HiAnalytics.getInstance(context).onEvent(eventName, bundle);
        }
    }
}
