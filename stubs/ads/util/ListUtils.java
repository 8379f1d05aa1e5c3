// Stand-in for a missing helper of the ad SDK internals: ListUtils.
package ads.util;

import java.util.List;

public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
