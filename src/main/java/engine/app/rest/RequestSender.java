/*
 * Each sender reads its server address once when it is created. send then posts the stored payload
 * as JSON through a single shared OkHttpClient. The result reaches the callback on OkHttp's
 * thread, tagged with requestType so one callback can serve several kinds of request.
 */
package engine.app.rest;

import android.content.Context;

import com.app.autocallrecorder.R;

import java.io.IOException;

import engine.app.request.model.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a JSON payload to the push server and hands the answer to its callback, off the main
 * thread. The server's address is the "push_url" setting of app_config, else R.string.push_url.
 */
public class RequestSender {
    /**
     * One static client is shared by every sender, so all requests share its connection pool and
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final ResponseCallback callback;
    private final int requestType;
    private final String url;
    /**
     * If setPayload is never called, the body posted is empty.
     */
    private String payload = "";

    public RequestSender(Context context, ResponseCallback callback, int requestType) {
        this.callback = callback;
        this.requestType = requestType;
        // A later change to push_url affects only senders created after it.
        this.url = context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
                .getString("push_url", context.getString(R.string.push_url));
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void send(RequestParams params) {
        // The body is built when send runs, so setPayload has to come first.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), payload);
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage can be null, and String.valueOf then turns it into the text "null"
                // instead of throwing.
                callback.onError(String.valueOf(e.getMessage()), requestType);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status is checked, so a failed call passes along
                // both: a 500 with body "err" gives "500 err".
                String text = response.body().string();
                if (response.isSuccessful()) {
                    callback.onSuccess(text, requestType, false);
                } else {
                    callback.onError(response.code() + " " + text, requestType);
                }
            }
        });
    }
}
