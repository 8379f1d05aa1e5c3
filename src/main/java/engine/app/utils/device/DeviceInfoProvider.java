package engine.app.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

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
}
