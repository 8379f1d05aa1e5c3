// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdResponseProcessor.
package ads.cmd;

import java.util.Map;
import com.huawei.openalliance.ad.ppskit.beans.server.AdContentRsp;

public class AdResponseProcessor {
    public void setRequestOptions(String options) {
    }

    public void setContentFilter(String filter) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void processResponses(Map<Integer, AdContentRsp> responses, long requestTime) {
    }
}
