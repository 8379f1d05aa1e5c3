// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): MessageReceiver.
package ads.cmd;

import android.content.Intent;

public class MessageReceiver {
    public interface ReceiverCallback {
        void onReceive(String msgName, Intent intent);
    }

    public static class MessageHelper {
        public static String buildPayload(String appId, String msgName, Intent intent) {
            return intent == null ? null : intent.toUri(0);
        }
    }
}
