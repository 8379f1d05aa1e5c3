// Stand-in for AGConnect crash's AGConnectNativeInfo (not served): a native crash record read from JSON.
package com.huawei.agconnect.crash;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class AGConnectNativeInfo {
    private String summary;
    private long eventtime;
    private String stack;

    public static AGConnectNativeInfo creatByJson(String json) {
        try {
            return new Gson().fromJson(json, AGConnectNativeInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getSummary() {
        return summary;
    }

    public long getEventtime() {
        return eventtime;
    }

    public String getStack() {
        return stack;
    }
}
