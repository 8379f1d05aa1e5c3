// Stand-in for a missing helper of the ad SDK internals: Base64Utils.
package ads.util;

import android.text.TextUtils;
import android.util.Base64;
import java.nio.charset.StandardCharsets;

public class Base64Utils {
    public static String encode(Object data) {
        return data == null ? null : Base64.encodeToString(String.valueOf(data).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
