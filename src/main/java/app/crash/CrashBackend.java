/*
 * Uploads a crash request to the collector hosts listed, comma-separated, under
 * service/analytics/collector_url in the app config, trying them in order. send reloads and checks
 * that list (1 to 10 entries) and starts uploadToUrl at index 0. uploadToUrl gets an OkHttp client
 * whose interceptors redirect the call to https plus the current host and deflate its body, then
 * enqueues the call. Listeners settle one TaskCompletionSource carried through every retry, and
 * only a failure whose j() is an UnknownHostException moves on to the next host.
 */
package app.crash;

import android.content.Context;
import android.util.Log;

import com.huawei.agconnect.common.api.Client;
import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.exception.AGCException;
import com.huawei.agconnect.exception.AGCNetworkException;
import com.huawei.agconnect.exception.AGCServerException;
import com.huawei.agconnect.https.HttpsException;

import app.AppConfig;
import app.config.ConfigStore;
import app.http.HttpCallbacks;
import app.http.HttpRequest;
import app.http.HttpResponse;
import app.http.result.ResultHolder;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import okio.Buffer;
import okio.BufferedSink;
import okio.DeflaterSink;
import okio.Okio;

public class CrashBackend {
    /**
     * send rejects more hosts than this before any request is made; for example eleven
     * comma-separated entries give a failed task.
     */
    private static final int MAX_SERVER_NUM = 10;
    public static final ResultHolder resultHolder = new ResultHolder();
    public static final Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Replaced on each send; hostIndex values in uploadToUrl and its failure listener index into
     * this list.
     */
    private List<String> collectorUrls = Collections.emptyList();
    private static CrashBackend instance = new CrashBackend();
    /**
     * Cached together with the host it was built for, so consecutive uploads to one host reuse one
     * client.
     */
    private OkHttpClient client;
    private String clientHost;

    public static CrashBackend getInstance() {
        return instance;
    }

    public Task<Void> send(Context context, CrashRequest crashRequest) {
        collectorUrls = loadCollectorUrls(context);
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        // An empty config value yields an empty list, so a missing collector_url also fails fast
        // with an IOException instead of reaching the network.
        if (collectorUrls.isEmpty() || collectorUrls.size() > MAX_SERVER_NUM) {
            Logger.e("CrashBackend", "the collector_url is empty or large than 10, please check the json");
            taskCompletionSource.setException(new IOException("the collector_url is empty or " +
                    "large than 10, please check the json"));
            return taskCompletionSource.getTask();
        }
        return uploadToUrl(0, context, crashRequest, taskCompletionSource);
    }

    /**
     * Returns completionSource's task at once; the same source passes to each retry and is settled
     * only by the last attempt.
     */
    private Task<Void> uploadToUrl(int hostIndex, Context context, CrashRequest request,
                                   TaskCompletionSource<Void> completionSource) {
        String host = collectorUrls.get(hostIndex);
        HttpRequest httpRequest = new HttpRequest.Builder()
                .client(buildClient(context, host))
                .build();
        HttpCallbacks.RequestCallback callback = new HttpCallbacks.RequestCallback<>(request, resultHolder);
        Task<HttpResponse> task = httpRequest.newCall(context).enqueue(callback);
        task.addOnSuccessListener(executor, new OnSuccessListener<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse httpResponse) {
                completionSource.setResult(null);
            }
        }).addOnFailureListener(executor, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                AGCException crashException;
                if (e instanceof HttpsException) {
                    HttpsException httpsException = (HttpsException) e;
                    // When n() returns false the error becomes AGCNetworkException with code 0 and
                    // no further host is tried, whatever the list still holds.
                    if (!httpsException.n()) {
                        AGCNetworkException agcNetworkException = new AGCNetworkException(Log.getStackTraceString(e),
                                0);
                        completionSource.setException(agcNetworkException);
                    } else {
                        // With three hosts, an UnknownHostException at index 0 retries index 1,
                        // then index 2; there hostIndex + 1 equals 3, so the task fails with code
                        // 1.
                        if (httpsException.j() instanceof UnknownHostException) {
                            // Switching another url.
                            if (hostIndex + 1 < collectorUrls.size()) {
                                Logger.e("CrashBackend", "UnknownHostException:" + host);
                                retryUpload(hostIndex + 1, context, request, completionSource);
                            } else {
                                crashException = new AGCNetworkException(Log.getStackTraceString(e), 1);
                                Logger.e("CrashBackend", "AGCNetworkException:" + host);
                                completionSource.setException(crashException);
                            }
                        } else {
                            // Failures whose j() is not an UnknownHostException also get code 1
                            // but skip the remaining hosts.
                            crashException = new AGCNetworkException(Log.getStackTraceString(e), 1);
                            Logger.e("CrashBackend", "AGCNetworkException:" + host);
                            completionSource.setException(crashException);
                        }
                    }
                } else {
                    // Any exception other than HttpsException becomes AGCServerException with code
                    // 2, again without a retry.
                    crashException = new AGCServerException(Log.getStackTraceString(e), 2);
                    completionSource.setException(crashException);
                }
            }
        });

        return completionSource.getTask();
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives two hosts, while entries are not
     * trimmed and "a, b" keeps the space before b.
     */
    private static List<String> loadCollectorUrls(Context context) {
        AppConfig appConfig = ConfigStore.getAppConfig(context);
        String collectorUrl = appConfig.getString("service/analytics/collector_url");
        if (collectorUrl.isEmpty()) {
            return Collections.emptyList();
        }

        return Arrays.asList(collectorUrl.split(","));
    }

    private OkHttpClient buildClient(Context context, String host) {
        // The client carries the host rewrite, so it is rebuilt when the host changes.
        if (client == null || !host.equals(clientHost)) {
            List<Interceptor> interceptors = new ArrayList<>();
            interceptors.add(new UrlRewriteInterceptor(host));
            interceptors.add(new DeflateInterceptor());
            client = Client.build(context, interceptors);
            clientHost = host;
        }
        return client;
    }

    private Task<Void> retryUpload(int hostIndex, Context context, CrashRequest request,
                                   TaskCompletionSource<Void> completionSource) {
        return uploadToUrl(hostIndex, context, request, completionSource);
    }

    private static class UrlRewriteInterceptor implements Interceptor {
        private String baseHost;

        UrlRewriteInterceptor(String baseHost) {
            this.baseHost = baseHost;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String oldHost = request.url().scheme() + "://" + request.url().host();
            String newHost = "https://" + baseHost;
            String url = request.url().toString();
            // String.replace swaps every occurrence in the full URL, and a port that followed the
            // old host stays after the new one.
            String newUrl = url.replace(oldHost, newHost);
            request = request.newBuilder().url(newUrl).build();
            return chain.proceed(request);
        }
    }

    /**
     * Reads the whole delegate into memory up front, so contentLength is the real byte count and
     * each writeTo writes a snapshot of the same bytes.
     */
    private static class BufferedRequestBody extends RequestBody {

        private RequestBody delegate = null;
        private Buffer buffer = null;

        public BufferedRequestBody(RequestBody delegate) throws IOException {
            this.delegate = delegate;
            this.buffer = new Buffer();
            this.delegate.writeTo(this.buffer);
        }

        @Override
        public long contentLength() {
            return this.buffer.size();
        }

        @Override
        public MediaType contentType() {
            return this.delegate.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.write(buffer.snapshot());
        }
    }

    private static RequestBody wrapBufferedBody(final RequestBody body) throws IOException {
        return newBufferedBody(body);
    }

    private static RequestBody newBufferedBody(final RequestBody body) throws IOException {
        return new BufferedRequestBody(body);
    }

    private static class DeflateInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // Deflating first and buffering second compresses once while the request is built and
            // gives a known length instead of DeflateRequestBody's -1.
            request = request.newBuilder()
                    .header("Content-Encoding", "deflater")
                    .method(request.method(), wrapBufferedBody(wrapDeflateBody(request.body())))
                    .build();
            return chain.proceed(request);
        }
    }

    private static RequestBody wrapDeflateBody(final RequestBody body) {
        return newDeflateBody(body);
    }

    private static RequestBody newDeflateBody(final RequestBody body) {
        return new DeflateRequestBody(body);
    }

    /**
     * Compresses the delegate's bytes as they are written; its single Deflater suits one write,
     * and here each instance is written once, by the BufferedRequestBody constructor.
     */
    private static class DeflateRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final Deflater deflater = new Deflater();

        public DeflateRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        // -1 means the content length is unknown.
        @Override
        public long contentLength() {
            return -1;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/json");
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            BufferedSink deflate_sink = Okio.buffer(new DeflaterSink(sink, deflater));
            delegate.writeTo(deflate_sink);
            // Closing finishes the deflate stream so its final bytes reach sink; Okio's
            // DeflaterSink also closes sink, here the in-memory buffer.
            deflate_sink.close();
        }
    }
}
