// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): UserCloseStore.
package ads.cmd;

import java.util.List;
import com.huawei.openalliance.ad.ppskit.db.bean.UserCloseRecord;

public interface UserCloseStore {
    void insert(UserCloseRecord record);

    void deleteExpired(long time);

    List<UserCloseRecord> queryByTime(String pkgName, long startTime, long endTime);
}
