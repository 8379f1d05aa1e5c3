// Stand-in for a missing helper of the ad SDK internals: ContextHelper.
package ads.util;

import android.content.Context;

public class ContextHelper {
    public static Context getAppContext(Context context) { return context.getApplicationContext(); }
    public static Context getContext(Context context) { return context; }
    public static Context getStorageContext(Context context) { return context; }
    public static String getContextInfo(Context context) { return null; }
    public static String getUdid() { return null; }
}
