/*
 * Turns a request object into an OkHttp request by reflection and hands the answer to a
 * ResultHolder. HttpRequest.PendingCall calls toRequest before sending, then onResponse once a
 * response arrives.
 */
package app.http;

import com.google.gson.Gson;
import com.huawei.agconnect.https.annotation.Body;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Url;

import java.lang.reflect.Field;

import app.http.result.ResultHolder;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpCallbacks {

    /**
     * Carries a request object whose fields are marked @Url, @Header and @Body, and the
     * ResultHolder that reads its answer. The @Body field is sent as JSON in a POST.
     */
    public static class RequestCallback<T> {
        private final T request;
        private final ResultHolder resultHolder;

        public RequestCallback(T request, ResultHolder resultHolder) {
            this.request = request;
            this.resultHolder = resultHolder;
        }

        Request toRequest() throws IllegalAccessException {
            Request.Builder builder = new Request.Builder();
            // Only fields declared on the request's own class are read, not inherited ones. Null
            // fields are skipped, so a request with no body keeps the builder's default GET
            // method.
            for (Field field : request.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(request);
                if (value == null) {
                    continue;
                }
                if (field.isAnnotationPresent(Url.class)) {
                    // A string that is not a valid HTTP URL makes url() throw
                    // IllegalArgumentException, which PendingCall.enqueue turns into a failed
                    // task.
                    builder.url(value.toString());
                } else if (field.isAnnotationPresent(Header.class)) {
                    // header() replaces any earlier value under the same name, so two fields with
                    // one header name leave the later field's value.
                    builder.header(field.getAnnotation(Header.class).value(), value.toString());
                } else if (field.isAnnotationPresent(Body.class)) {
                    // A new Gson serializes the field's value to JSON. If several fields carry
                    // @Body, each call to post replaces the previous body and the last one wins.
                    builder.post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(value)));
                }
            }
            return builder.build();
        }

        HttpResponse onResponse(Response response) throws Exception {
            return resultHolder.read(response);
        }
    }
}
