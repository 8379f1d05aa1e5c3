// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ContentRecordConverter.
package ads.cmd;

import java.util.ArrayList;
import java.util.List;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class ContentRecordConverter {
    public static List<ContentRecord> convertCached(String callerPkg, String slotId, AdContentRsp rsp, int adType) {
        return new ArrayList<>();
    }

    public static List<ContentRecord> convert(String callerPkg, String slotId, AdContentRsp rsp, int adType) {
        return new ArrayList<>();
    }
}
