// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ConfigSpHandler.
package com.huawei.openalliance.ad.ppskit.handlers;

import android.content.Context;

import ads.cmd.ReportTimeStore;

public class ConfigSpHandler implements ReportTimeStore {
    public static final ConfigSpHandler INSTANCE = new ConfigSpHandler();

    private long lastReportTime;

    public static ConfigSpHandler f(Context context) {
        return INSTANCE;
    }

    public boolean c(long lastTime) {
        return false;
    }

    @Override
    public long getLastReportTime() {
        return lastReportTime;
    }

    @Override
    public void setLastReportTime(long time) {
        lastReportTime = time;
    }
}
