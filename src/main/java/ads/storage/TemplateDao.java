/*
 * Reads and writes TemplateRecord rows through the BaseDao query, insert and update helpers,
 * matching on template id with SqlQueries.TEMPLATE_BY_ID_WHERE. saveTemplate uses queryTemplate to
 * choose between insert and update. It holds the class-wide LOCK across both steps, so two saves
 * in this process cannot both take the insert path for the same id.
 */
package ads.storage;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.db.bean.TemplateRecord;

import ads.cmd.TemplateStore;

import java.util.ArrayList;
import java.util.List;

public class TemplateDao extends BaseDao implements TemplateStore {

    public static final byte[] LOCK = new byte[0];

    public TemplateDao(final Context context) {
        super(context);
    }

    public static TemplateDao create(final Context context) {
        return new TemplateDao(context);
    }

    /**
     * Maps each record to record.b(); an empty input gives null rather than an empty list, so
     * queryAllTemplateIds returns null when no templates are stored.
     */
    public final List<String> toIdList(final List<TemplateRecord> records) {
        List<String> idList = null;
        if (!records.isEmpty()) {
            idList = new ArrayList<>();
            for (TemplateRecord record : records) {
                idList.add(record.b());
            }
        }
        return idList;
    }

    /**
     * Returns the first row matching the id, or null when none match.
     */
    @Override
    public TemplateRecord queryTemplate(String templateId) {
        final List<TemplateRecord> templateRecords =
                queryRecords(TemplateRecord.class,
                        null, SqlQueries.TEMPLATE_BY_ID_WHERE, new String[]{templateId},
                        null, null);
        if (!templateRecords.isEmpty()) {
            return templateRecords.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<String> queryAllTemplateIds() {
        return toIdList(queryRecords(TemplateRecord.class,
                new String[]{"templateId"}, null, null,
                null, null));
    }

    @Override
    public void saveTemplate(TemplateRecord record) {
        synchronized (LOCK) {
            final String templateId = record.b();
            final TemplateRecord savedTemplate = queryTemplate(templateId);
            if (savedTemplate == null) {
                insertRecord(TemplateRecord.class, record.z(context));
            } else {
                updateRecords(TemplateRecord.class, record.z(context),
                        SqlQueries.TEMPLATE_BY_ID_WHERE, new String[]{templateId});
            }
        }
    }
}
