// Stand-in for a missing helper of the ad SDK internals: CellInfoReader.
package ads.util;

import android.content.Context;
import android.util.Pair;

public class CellInfoReader {
    public static Pair<Integer, Pair<String, String>> readCellInfo(Context context) {
        return null;
    }
}
