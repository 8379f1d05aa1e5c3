package ads.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.db.bean.EventMonitorRecord;

import ads.storage.AppStorage;
import ads.storage.RecordStoreFactory;

public class EventMonitorLimiter {
    public static final byte[] instanceLock = new byte[0];
    public RecordStoreFactory store;
    private final AppConfigStore appStorage;
    public static EventMonitorLimiter instance = null;
    public int threshold;

    public EventMonitorLimiter(Context context) {
        this.store = RecordStoreFactory.getInstance(context);
        this.appStorage = AppStorage.getInstance(context);
    }

    /**
     * Both factory methods reset the shared threshold on every call.
     */
    public static EventMonitorLimiter getInstance(Context context, String code) {
        return getInstanceWithThreshold(context, code);
    }

    public static EventMonitorLimiter getInstanceWithThreshold(Context context, String eventCode) {
        synchronized (EventMonitorLimiter.instanceLock) {
            if (EventMonitorLimiter.instance == null) {
                EventMonitorLimiter.instance = new EventMonitorLimiter(context);
            }
            // Stored per-code value times 100. For example, 5 gives 500. The singleton is shared,
            // so recordEvent reads the threshold for its own code again.
            EventMonitorLimiter.instance.threshold = (100 * AppStorage.getInstance(context).getThreshold(eventCode));
            return EventMonitorLimiter.instance;
        }
    }

    /**
     * Returns false without recording when eventCode is empty or threshold is zero or less.
     */
    public synchronized boolean recordEvent(int type, String eventCode) {
        if (TextUtils.isEmpty(eventCode)) {
            return false;
        }
        int threshold = 100 * appStorage.getThreshold(eventCode);
        if (threshold <= 0) {
            return false;
        }
        // true only when an existing record was updated
        boolean existed = false;
        EventMonitorRecord record = this.store.queryRecord(eventCode);
        if (record == null) {
            EventMonitorRecord newRecord = new EventMonitorRecord();
            newRecord.B(System.currentTimeMillis());
            newRecord.A(type);
            newRecord.C(eventCode);
            // New records are inserted with this code's threshold. An existing record only gets
            // its timestamp refreshed.
            this.store.insertRecord(newRecord, threshold);
        } else {
            this.store.updateRecord(record.G(), System.currentTimeMillis());
            existed = true;
        }
        return existed;
    }
}
