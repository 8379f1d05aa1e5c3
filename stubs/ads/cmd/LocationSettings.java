// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): LocationSettings.
package ads.cmd;

import android.content.Context;

public class LocationSettings {
    public static final LocationSettings INSTANCE = new LocationSettings();

    public static LocationSettings getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isBaseLocationSwitchOn() {
        return false;
    }
}
