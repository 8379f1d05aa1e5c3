// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AuthClientFactory.
package ads.storage;

import android.content.Context;
import ads.cmd.AdRemoteApi;
import java.lang.reflect.Proxy;

public class AuthClientFactory {
    // No ads server is reachable: every request gets no answer.
    public static AdRemoteApi create(Context context) {
        return (AdRemoteApi) Proxy.newProxyInstance(AdRemoteApi.class.getClassLoader(),
                new Class<?>[] {AdRemoteApi.class}, (proxy, method, args) -> null);
    }
}
