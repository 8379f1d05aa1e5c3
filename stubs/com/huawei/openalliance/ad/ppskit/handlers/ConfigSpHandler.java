// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ConfigSpHandler.
package com.huawei.openalliance.ad.ppskit.handlers;

import android.content.Context;

public class ConfigSpHandler {
    public static final ConfigSpHandler INSTANCE = new ConfigSpHandler();

    public static ConfigSpHandler f(Context context) {
        return INSTANCE;
    }

    public boolean c(long lastTime) {
        return false;
    }
}
