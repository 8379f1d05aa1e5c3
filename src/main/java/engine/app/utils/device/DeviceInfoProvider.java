package engine.app.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import app.callrecord.util.PrefsHelper;

/**
 * Facts about the device and this app's install.
 */
public class DeviceInfoProvider {

    /** This app's versionCode from its package info; 0 if the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** This app's versionName; "" if the package cannot be read. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The SIM's country code, else the locale's. */
    public static String getCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return TextUtils.isEmpty(iso) ? Locale.getDefault().getCountry() : iso.toUpperCase(Locale.US);
    }

    /** The screen size in pixels, "widthxheight". */
    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** The app's launch count as the app keeps it in its preferences. */
    public static String getLaunchCount(Context context) {
        return String.valueOf(PrefsHelper.getIntPref(context, "PREF_APP_LAUNCH_COUNT", 0));
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
