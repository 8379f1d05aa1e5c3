// Stand-in for AGConnect crash's HeaderInfo bean (not served): a new request id per event.
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;

import java.util.UUID;

public class HeaderInfo {
    private String requestid;
    private String packageName;

    public String getRequestid() {
        return requestid;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public HeaderInfo build() {
            HeaderInfo info = new HeaderInfo();
            info.requestid = UUID.randomUUID().toString();
            info.packageName = context.getPackageName();
            return info;
        }
    }
}
