// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): ApiAdResponseProcessor.
package ads.cmd;

import android.content.Context;
import java.util.List;
import java.util.Map;
import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;

public class ApiAdResponseProcessor extends AdResponseProcessor {
    public final RequestCallback callback;

    public ApiAdResponseProcessor(Context context, String callerPkg, RequestCallback callback) {
        this.callback = callback;
    }

    public interface RequestCallback {
        void onContentLoaded(Map<String, List<AdContentData>> contents, Map<String, List<AdContentData>> extraContents);

        void onPartialResult(int adType, Map<String, List<AdContentData>> map);

        void onError(int adType, int errorCode);
    }
}
