// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppConfigsHolder.
package ads.storage;

import android.content.Context;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class AppConfigsHolder {
    public static final AppConfigsHolder INSTANCE = new AppConfigsHolder();
    public String slotId;

    public static AppConfigsHolder getInstance(Context context) {
        return INSTANCE;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public ContentRecord queryCache(String callerPkg, String slotId, int orientation, int cacheInfo) {
        return null;
    }
}
