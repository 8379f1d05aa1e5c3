// Stand-in for the device OAID provider (Huawei), absent here: OaidHelper.
package device.oaid;

import android.content.Context;
import com.huawei.opendevice.open.i_2;

public class OaidHelper {
    // No OAID provider runs on this device, so the OAID counts as disabled.
    public static boolean isOaidDisabled(Context context) {
        return true;
    }

    public static String getOaid(Context context) throws i_2 {
        throw new i_2();
    }
}
