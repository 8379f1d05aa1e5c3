// Stand-in for a missing helper of the ad SDK internals: MapUtils.
package ads.util;

import java.util.Map;

public class MapUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
