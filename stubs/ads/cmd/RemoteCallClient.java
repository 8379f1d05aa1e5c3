// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): RemoteCallClient.
package ads.cmd;

import android.content.Context;
import ads.callback.AdResultCallback;

public class RemoteCallClient {
    public static final RemoteCallClient INSTANCE = new RemoteCallClient();

    public static RemoteCallClient getInstance(Context context) {
        return INSTANCE;
    }

    // No ads kit service runs here to take the call.
    public void call(String method, String data, AdResultCallback callback, Class<?> resultType) {
        AdLogger.d("RemoteCallClient", "call %s", method);
    }
}
