// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): CacheWriterImpl.
package ads.cmd;

import android.content.Context;
import java.util.List;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class CacheWriterImpl implements AdCacheWriter {
    public CacheWriterImpl(Context context) {
    }

    @Override
    public void writeRecords(List<ContentRecord> records, String source, long time) {
    }

    @Override
    public ContentRecord queryRecord(String callerPkg, int adType, String adId, long time) {
        return null;
    }
}
