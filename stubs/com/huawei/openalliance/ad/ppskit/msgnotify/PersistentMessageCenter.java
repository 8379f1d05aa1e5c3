// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: PersistentMessageCenter.
package com.huawei.openalliance.ad.ppskit.msgnotify;

import ads.cmd.MessageReceiver;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PersistentMessageCenter {
    public static final PersistentMessageCenter INSTANCE = new PersistentMessageCenter();
    public final Map<String, MessageReceiver.ReceiverCallback> callbacks = new ConcurrentHashMap<>();

    public static PersistentMessageCenter getInstance() {
        return INSTANCE;
    }

    public void a(String appId, String msgName, MessageReceiver.ReceiverCallback callback) {
        callbacks.put(appId + "/" + msgName, callback);
    }

    public void unregisterAll(String appId, String msgName) {
        callbacks.remove(appId + "/" + msgName);
    }
}
