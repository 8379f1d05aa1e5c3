/*
 * Callback interface with start, per-record, error and end hooks; onRecord returns a boolean to
 * its caller.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.client.ApiStatisticsReq;

public interface ApiStatisticsCallback {

    void onStart();

    boolean onRecord(int type, ApiStatisticsReq apiStatisticsReq);

    void onError(int appResponseCode, String errorMsg);

    void onEnd();
}
