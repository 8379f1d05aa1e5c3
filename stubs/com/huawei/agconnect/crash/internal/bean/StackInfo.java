// Stand-in for AGConnect crash's StackInfo bean (not served): a throwable's message and stack trace.
package com.huawei.agconnect.crash.internal.bean;

import android.util.Log;

public class StackInfo {
    private String message;
    private String stack;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public static class Builder {
        private final Throwable tr;

        public Builder(Throwable tr) {
            this.tr = tr;
        }

        public StackInfo build() {
            StackInfo info = new StackInfo();
            info.message = tr.toString();
            info.stack = Log.getStackTraceString(tr);
            return info;
        }
    }
}
