// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AnalysisEventRecorder.
package ads.cmd;

import android.content.Context;

public class AnalysisEventRecorder {
    public String sessionId;

    public AnalysisEventRecorder(Context context) {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void reportInnerError(String pkgName, String contentKey, String errorCode, String errorMsg,
            String exception, String extra, String sdkVersion) {
    }
}
