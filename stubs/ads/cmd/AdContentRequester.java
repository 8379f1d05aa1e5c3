// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdContentRequester.
package ads.cmd;

import android.content.Context;
import android.util.Pair;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.huawei.openalliance.ad.ppskit.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentReq;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;

public class AdContentRequester {
    public String slotId;

    public AdContentRequester(Context context) {
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public AdContentReq buildRequest(String callerPkg, AdSlotParam param, boolean preload) {
        return new AdContentReq();
    }

    public AdContentReq buildRequest(String callerPkg, AdSlotParam param, String resFormat, int count, Object extra) {
        return new AdContentReq();
    }

    // No ad server is reachable, so nothing comes back.
    public void request(String callerPkg, AdContentReq req, ContentRecordCallback callback, int adType, long time, boolean preload) {
    }

    public Pair<String, Map<Integer, AdContentRsp>> request(String callerPkg, String callerSdk, String content,
            long time, Set<Integer> adTypes) {
        return new Pair<>(null, new HashMap<>());
    }
}
