// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdCacheWriter.
package ads.cmd;

import java.util.List;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public interface AdCacheWriter {
    void writeRecords(List<ContentRecord> records, String source, long time);

    ContentRecord queryRecord(String callerPkg, int adType, String adId, long time);
}
