/*
 * Gives table access to UserCloseRecord rows: it inserts rows, deletes expired ones and queries by
 * user key and time range, each through one BaseDao helper and a where clause from SqlQueries.
 */
package ads.storage;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.UserCloseRecord;

import ads.cmd.UserCloseStore;

import java.util.List;

public class UserCloseDao extends BaseDao implements UserCloseStore {

    public UserCloseDao(final Context context) {
        super(context);
    }

    public static UserCloseDao create(final Context context) {
        return new UserCloseDao(context);
    }

    @Override
    public void insert(UserCloseRecord record) {
        insertRecord(UserCloseRecord.class, record.z(context));
    }

    @Override
    public void deleteExpired(long bTime) {
        deleteRecords(UserCloseRecord.class,
                SqlQueries.USER_CLOSE_DELETE_EXPIRE_WHERE, new String[]{String.valueOf(bTime)});
    }

    @Override
    public List<UserCloseRecord> queryByTime(String userKey, long bTime, long eTime) {
        // The bind arguments go in the order userKey, bTime, eTime, which must match the
        // placeholders in USER_CLOSE_QUERY_BY_TIME_WHERE.
        return queryRecords(UserCloseRecord.class,
                null,
                SqlQueries.USER_CLOSE_QUERY_BY_TIME_WHERE,
                new String[]{userKey, String.valueOf(bTime), String.valueOf(eTime)},
                null, null);
    }
}
