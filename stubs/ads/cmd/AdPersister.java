// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdPersister.
package ads.cmd;

import java.util.List;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class AdPersister {
    public ContentRecord getRecord(String pkgName, String contentId) {
        return null;
    }

    public void updateRecord(ContentRecord record, List<String> fields, String contentId) {
    }

    public void updateRecordStatus(String pkgName, String contentId, int status) {
    }

    public void persistRecords(List<ContentRecord> records, Object callback) {
    }
}
