// Stand-in for a missing helper of the ad SDK internals: FileUtils.
package ads.util;

import java.io.File;

public class FileUtils {
    public static String getFileHash(File file) {
        return null;
    }
}
