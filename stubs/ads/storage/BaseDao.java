// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): BaseDao.
package ads.storage;

import android.content.ContentValues;
import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class BaseDao {
    public final Context context;

    public BaseDao(Context context) {
        this.context = context;
    }

    public <T> List<T> queryRecords(Class<T> type, String[] columns, String where, String[] args, String orderBy, String limit) {
        return new ArrayList<>();
    }

    public void insertRecord(Class<?> type, ContentValues values) {
    }

    public void updateRecords(Class<?> type, ContentValues values, String where, String[] args) {
    }

    public void deleteRecords(Class<?> type, String where, String[] args) {
    }
}
