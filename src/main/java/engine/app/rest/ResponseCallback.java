package engine.app.rest;

/** Result of a RequestSender call: the response body, or why it failed. */
public interface ResponseCallback {
    void onSuccess(Object response, int requestType, boolean isCachedData);

    void onError(String response, int requestType);
}
