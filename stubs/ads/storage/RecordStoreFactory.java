// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): RecordStoreFactory.
package ads.storage;

import android.content.Context;
import ads.cmd.RecordStore;
import java.util.HashMap;
import java.util.Map;
import com.huawei.openalliance.ad.ppskit.db.bean.EventMonitorRecord;

public class RecordStoreFactory implements RecordStore {
    public static final RecordStoreFactory INSTANCE = new RecordStoreFactory();
    public final Map<String, EventMonitorRecord> records = new HashMap<>();
    public final Map<String, Long> durations = new HashMap<>();

    public static RecordStore create(Context context) {
        return INSTANCE;
    }

    public static RecordStoreFactory getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized EventMonitorRecord queryRecord(String code) {
        return records.get(code);
    }

    public synchronized void insertRecord(EventMonitorRecord record, int maxCount) {
        records.put(record.G(), record);
    }

    public synchronized void updateRecord(String code, long time) {
        EventMonitorRecord record = records.get(code);
        if (record != null) {
            record.B(time);
        }
    }

    @Override
    public synchronized void saveDuration(long duration, String recordType) {
        durations.put(recordType, duration);
    }
}
