/*
 * Listener given either an integer error code or two maps of ad content lists keyed by string.
 */
package ads.cmd;

import com.huawei.openalliance.ad.ppskit.beans.inner.AdContentData;

import java.util.List;
import java.util.Map;

public interface AdContentListener {
    void onError(int errorCode);

    void onContentLoaded(Map<String, List<AdContentData>> contents, Map<String, List<AdContentData>> extraContents);
}
