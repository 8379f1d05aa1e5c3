// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): OaidRecordDao.
package ads.storage;

import android.content.Context;
import ads.cmd.OaidRecordStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.huawei.openalliance.ad.ppskit.beans.metadata.OaidRecord;

public class OaidRecordDao implements OaidRecordStore {
    public static final OaidRecordDao INSTANCE = new OaidRecordDao();
    public final Map<String, OaidRecord> records = new ConcurrentHashMap<>();

    public static OaidRecordDao getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public OaidRecord getOaidRecord(String pkgName) {
        return records.get(pkgName);
    }

    @Override
    public void saveOaidRecord(String pkgName, OaidRecord record) {
        records.put(pkgName, record);
    }
}
