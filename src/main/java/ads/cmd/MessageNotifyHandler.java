/*
 * Handles a JSON request that registers or unregisters a caller for a named message, and relays
 * each received message back through the caller's RemoteCallback. For a register request, handle
 * builds a MessageCallback that holds the responder and passes it to PersistentMessageCenter. When
 * onReceive later fires, the callback turns the intent into a payload and reports it with status
 * 200.
 */
package ads.cmd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.openalliance.ad.ppskit.msgnotify.PersistentMessageCenter;

import ads.remote.RemoteCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册广播类
 *
 */
public class MessageNotifyHandler extends Prefs {
    public MessageNotifyHandler() {
        super("message_notify_handler");
    }

    @Override
    public void handle(Context ctx, String appId, String extra, String req, RemoteCallback intf) throws JSONException {
        JSONObject obj = new JSONObject(req);
        // getString throws JSONException when msg_name or msg_action is missing, so nothing
        // changes. Any other msg_action value is ignored.
        String msgName = obj.getString("msg_name");
        String msgAction = obj.getString("msg_action");
        if (TextUtils.equals(msgAction, "msg_register")) {
            // The callback takes cmdName as its requestId, so every result it reports carries that
            // value.
            PersistentMessageCenter.getInstance().a(appId, msgName, new MessageCallback(appId, cmdName, intf));
        } else if (TextUtils.equals(msgAction, "msg_unregister")) {
            PersistentMessageCenter.getInstance().unregisterAll(appId, msgName);
        }
    }

    /**
     * 注册广播回调类
     *
     */
    public class MessageCallback implements MessageReceiver.ReceiverCallback {
        public RemoteCallback responder;
        public String appId;
        public String requestId;

        public MessageCallback(String appId, String requestId, RemoteCallback intf) {
            responder = intf;
            this.appId = appId;
            this.requestId = requestId;
        }

        @Override
        public void onReceive(String msgName, Intent intent) {
            String payload = MessageReceiver.MessageHelper.buildPayload(appId, msgName, intent);
            // A null or empty payload sends nothing to the responder.
            if (!TextUtils.isEmpty(payload)) {
                Prefs.notifyResult(responder, requestId, 200, payload);
            }
        }
    }
}
