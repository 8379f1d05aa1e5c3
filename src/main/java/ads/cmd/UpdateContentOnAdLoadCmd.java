/*
 * Async command that applies ad-load updates to a stored content record. It parses the request
 * into ad content data, loads the record for the caller's package and the data's u() value, and
 * copies three values into it. It then writes back only the listed fields, updates the record's
 * status and calls finish on the callback.
 */
package ads.cmd;

import android.content.Context;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

import ads.cmd.AppConfigs;
import ads.util.JsonUtils;

import ads.callback.AdResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class UpdateContentOnAdLoadCmd extends AsyncApiCommand {

    public UpdateContentOnAdLoadCmd() {
        super("updateContentOnAdLoad");
    }

    @Override
    public void execute(Context context, String packageName, String appSign,
                        String content, AdResultCallback callback) throws JSONException {
        AdContentData adContentData = JsonUtils.fromJson(content, AdContentData.class);
        // Names the only columns that updateRecord writes below. Other changes to the record are
        // not stored by that call.
        List<String> updateFields = new ArrayList<>();
        updateFields.add("priority");
        updateFields.add("lastShowTime");
        updateFields.add("displayCount");
        AdPersister store = AppConfigs.Holder.getInstance(context);
        ContentRecord record = store.getRecord(packageName, adContentData.u());
        record.W1(adContentData.E());
        record.z0(adContentData.w());
        record.Q1(adContentData.z());
        // record.h() is passed along with the field list, and record.i() and record.c2() are
        // passed to the status update that follows.
        store.updateRecord(record, updateFields, record.h());
        store.updateRecordStatus(packageName, record.i(), record.c2());
        finish(callback);
    }
}
