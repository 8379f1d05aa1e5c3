package app;

import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.auth.token.TokenInfo;
import app.auth.token.TokenProvider;

/**
 * Hands out the app's services by type. The TokenProvider issues a client token locally for an
 * hour, as no auth server is reachable.
 */
public final class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
        services.put(TokenProvider.class, (TokenProvider) () -> {
            String token = UUID.randomUUID().toString();
            long expiration = System.currentTimeMillis() + 3600_000L;
            return Tasks.forResult(new TokenInfo() {
                public String getTokenString() {
                    return token;
                }

                public long getExpiration() {
                    return expiration;
                }
            });
        });
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
