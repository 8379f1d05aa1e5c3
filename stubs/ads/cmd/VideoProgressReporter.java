// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): VideoProgressReporter.
package ads.cmd;

import android.content.Context;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class VideoProgressReporter {
    public static void report(Context context, ContentRecord record, long endTime, long startTime) {
    }
}
