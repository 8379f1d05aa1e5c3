// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppConfigReader.
package ads.cmd;

import android.content.Context;

public class AppConfigReader {
    public static final AppConfigReader INSTANCE = new AppConfigReader();

    public static AppConfigReader getInstance(Context context) {
        return INSTANCE;
    }

    public String getConfigValue(String key, String defValue) {
        return defValue;
    }
}
