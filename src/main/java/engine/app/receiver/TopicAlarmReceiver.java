/*
 * Handles a broadcast by reading the topic payload from AppConfigReader, posting it with
 * RequestSender and building a notification from a valid reply. TopicResultCallback passes the raw
 * reply to JsonParser, and TopicJsonCallback hands the parsed string to dispatchResponse, which
 * calls handleResponse on the receiver. The receiver and context travel inside TopicResultCallback
 * from the moment the request is sent.
 */
package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import engine.app.notification.NotificationBuilder;
import app.config.AppConfigReader;
import engine.app.notification.ResponseData;
import engine.app.request.model.RequestParams;

import engine.app.rest.RequestSender;
import engine.app.rest.ResponseCallback;
import ads.config.JsonParser;

public class TopicAlarmReceiver extends BroadcastReceiver {


    /**
     * Request type 3 is passed to RequestSender; the reply comes back through TopicResultCallback
     * with this receiver and context.
     */
    private void sendRequest(Context context, String payload) {

        RequestParams params = new RequestParams();

        TopicResultCallback callback = new TopicResultCallback(this, context);

        RequestSender sender = new RequestSender(context, callback, 3);

        sender.setPayload(payload);

        sender.send(params);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("response FCM topic TopicAlarmReceiver.onReceive ");
        AppConfigReader reader = new AppConfigReader(context);

        String payload = reader.getTopicPayload();

        sendRequest(context, payload);

    }

    private void handleResponse(Context context, String response) {

        Gson gson = new Gson();

        ResponseData responseData = gson.fromJson(response, ResponseData.class);

        // A notification is built only when status equals "0" ignoring case and data is non-null;
        // otherwise the reply is dropped silently.
        if (!responseData.status.equalsIgnoreCase("0")
                || responseData.data == null) {

            return;
        }

        // NotificationBuilder is given the whole ResponseData; the instance itself is not kept.
        new NotificationBuilder(context, responseData);
    }

    private static void dispatchResponse(final TopicAlarmReceiver receiver, final Context context, String response) {

        receiver.handleResponse(context, response);
    }


    private static class TopicJsonCallback
            implements JsonParser.JsonCallback {

        private final TopicResultCallback resultCallback;

        private TopicJsonCallback(TopicResultCallback resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onResult(String response) {

            // Null parse results are skipped.
            if (response != null) {
                dispatchResponse(resultCallback.receiver, resultCallback.context, response);
            }
        }
    }


    private static class TopicResultCallback
            implements ResponseCallback {

        private final TopicAlarmReceiver receiver;

        private final Context context;

        private TopicResultCallback(TopicAlarmReceiver receiver, Context context) {
            this.receiver = receiver;
            this.context = context;
        }

        @Override
        public void onError(String response, int requestType) {
            System.out.println("response on notification ERROR " + response);
        }

        @Override
        public void onSuccess(Object response, int requestType, boolean isCachedData) {

            JsonParser parser = new JsonParser();

            // The response text goes to JsonParser, whose output reaches
            // TopicJsonCallback.onResult.
            parser.parse(response.toString(), new TopicJsonCallback(this));
        }
    }
}
