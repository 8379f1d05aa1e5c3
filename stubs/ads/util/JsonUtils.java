// Stand-in for a missing helper of the ad SDK internals: JsonUtils.
package ads.util;

import com.google.gson.Gson;

/**
 * All methods share one Gson; malformed JSON gives null, not an exception.
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) { return fromJson(json, type); }
    public static <T> T parseJson(String json, Class<T> type) { return fromJson(json, type); }
    public static <T> T parseObject(String json, Class<T> type) { return fromJson(json, type); }

    public static String toJson(Object obj) {
        return obj == null ? null : GSON.toJson(obj);
    }
}
