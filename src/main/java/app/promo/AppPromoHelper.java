/*
 * Decides whether ads show by combining AdManager's switch with AppSettings' environment check;
 * banners also need a live connection. Session and navigation counters live in the private
 * "app_promo" preferences. The instance methods build share, feedback and more-apps intents, and
 * every one of them is launched through start.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.app.autocallrecorder.R;

import ads.config.AppSettings;
import app.ads.AdManager;

/**
 * App promotion helpers: network state, the ad counters kept in preferences, and the share,
 * feedback and more-apps intents.
 */
public class AppPromoHelper {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Ads show while the app is unpaid and ads were not switched off for this run. */
    public static boolean shouldShowAds(Context context) {
        // Both conditions must hold. isAdsEnabled and isAdEnabled are aliases that return this
        // same result.
        return AdManager.getInstance().isAdsEnabled() && !AppSettings.isEnvironmentUnsafe(context);
    }

    public static boolean isAdsEnabled(Context context) {
        return shouldShowAds(context);
    }

    public static boolean isAdEnabled(Context context) {
        return shouldShowAds(context);
    }

    public static boolean isBannerEnabled(Context context) {
        // Banners also need a connection at the moment of the call, so an offline device gets
        // false even when ads are on.
        return shouldShowAds(context) && isNetworkConnected(context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_promo", Context.MODE_PRIVATE);
    }

    public static int getNavigationCount(Context context) {
        return prefs(context).getInt("navigation_count", 0);
    }

    public static void setNavigationCount(Context context, int count) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following getNavigationCount already sees the new value.
        prefs(context).edit().putInt("navigation_count", count).apply();
    }

    public static int getSessionCount(Context context) {
        return prefs(context).getInt("session_count", 0);
    }

    public static int toInt(String value) {
        try {
            // Surrounding whitespace is trimmed, so " 12 " gives 12. Null, "" and "abc" all fall
            // into the catch and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Counts one more session; the launch and exit ads wait for their interval of sessions. */
    public static void prepare(Activity activity) {
        // Reads the stored count and writes it back plus one, so the first session turns 0 into 1.
        prefs(activity).edit().putInt("session_count", getSessionCount(activity) + 1).apply();
    }

    public void sendFeedback(Context context) {
        // A bare "mailto:" sets no recipient, leaving the address for the user to fill in the mail
        // app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
        start(context, intent);
    }

    public void showMoreApps(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.moreAppsUrl)));
    }

    public void openMoreApps(Context context) {
        showMoreApps(context);
    }

    public void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        start(context, Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    /** The terms line shows only on the first launch. */
    public void showTermsLayout(Activity activity, LinearLayout layout, boolean firstLaunch) {
        // A null layout is ignored.
        if (layout != null) {
            layout.setVisibility(firstLaunch ? View.VISIBLE : View.GONE);
        }
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; without
        // it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When no installed app handles the intent, the exception is printed and nothing opens.
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
