/*
 * Callback receiving CallbackResult values through onResult and a separate onDone signal.
 */
package ads.cmd;

public interface AdCallback {
    void onResult(CallbackResult result);

    void onDone();
}
