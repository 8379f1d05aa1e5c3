// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ContentRecordCallback.
package ads.cmd;

import java.util.List;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public interface ContentRecordCallback {
    List<ContentRecord> parseCachedRecords(String callerPkg, AdContentRsp rsp);

    List<ContentRecord> parseNewRecords(String callerPkg, AdContentRsp rsp);
}
