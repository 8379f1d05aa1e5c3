// Stand-in for a missing helper of the ad SDK internals: ScreenUtil.
package ads.util;

import android.content.Context;
import android.os.PowerManager;

public class ScreenUtil {
    // 1 when the screen is on.
    public static int getScreenState(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive() ? 1 : 0;
    }
}
