package app.http;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.huawei.agconnect.https.HttpsException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Sends a callback's request on the given client. The task fails with an HttpsException when
 * the call gets no answer (n() true, j() the I/O cause) or the request can't be built, and with
 * the ResultHolder's exception when the answer is refused.
 */
public class HttpRequest {
    private final OkHttpClient client;

    private HttpRequest(OkHttpClient client) {
        this.client = client;
    }

    public PendingCall newCall(Context context) {
        return new PendingCall();
    }

    public class PendingCall {
        public Task<HttpResponse> enqueue(HttpCallbacks.RequestCallback<?> callback) {
            TaskCompletionSource<HttpResponse> source = new TaskCompletionSource<>();
            try {
                client.newCall(callback.toRequest()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        source.setException(new HttpsException(true, e));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try (Response r = response) {
                            source.setResult(callback.onResponse(r));
                        } catch (Exception e) {
                            source.setException(e);
                        }
                    }
                });
            } catch (IllegalAccessException | IllegalArgumentException e) {
                source.setException(new HttpsException(false, e));
            }
            return source.getTask();
        }
    }

    public static class Builder {
        private OkHttpClient client;

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(client);
        }
    }
}
