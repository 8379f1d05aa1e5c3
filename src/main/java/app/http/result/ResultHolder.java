package app.http.result;

import com.huawei.agconnect.exception.AGCServerException;

import java.io.IOException;

import app.http.HttpResponse;
import okhttp3.Response;

/**
 * Decides the outcome of an answered request: a 2xx answer is the result, any other fails with
 * the server's code.
 */
public class ResultHolder {
    public HttpResponse read(Response response) throws IOException, AGCServerException {
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            throw new AGCServerException(body, response.code());
        }
        return new HttpResponse(response.code(), body);
    }
}
