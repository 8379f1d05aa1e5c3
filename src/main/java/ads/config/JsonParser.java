package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks that a server answer is a JSON object; the callback gets it, or null when it is not. */
public class JsonParser {

    public interface JsonCallback {
        void onResult(String response);
    }

    public void parse(String response, JsonCallback callback) {
        try {
            callback.onResult(new JSONObject(response).toString());
        } catch (JSONException e) {
            callback.onResult(null);
        }
    }
}
