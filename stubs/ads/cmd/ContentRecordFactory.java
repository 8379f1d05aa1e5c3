// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ContentRecordFactory.
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.metadata.Content;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class ContentRecordFactory {
    public static ContentRecord create(String callerPkg, String placement, String slotId, Content content, int adType, String label) {
        return new ContentRecord();
    }
}
