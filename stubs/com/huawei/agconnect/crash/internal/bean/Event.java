// Stand-in for AGConnect crash's Event bean (not served): one crash with its device, stacks and threads.
package com.huawei.agconnect.crash.internal.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Event {
    private String type = "JAVA";
    private String packageName;
    private int level;
    private long eventtime;
    private String summary;
    private DeviceInfo device;
    private List<StackInfo> stack = new ArrayList<>();
    private List<ThreadInfo> threads = new ArrayList<>();

    public DeviceInfo getDeviceInfo() {
        return device;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setEventtime(long eventtime) {
        this.eventtime = eventtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStack(List<StackInfo> stack) {
        this.stack = stack;
    }

    public static class Builder {
        private final Event event = new Event();

        public Builder(Context context) {
            event.packageName = context.getPackageName();
        }

        public Builder level(int level) {
            event.level = level;
            return this;
        }

        public Builder device(DeviceInfo device) {
            event.device = device;
            return this;
        }

        public Builder now() {
            event.eventtime = System.currentTimeMillis();
            return this;
        }

        public Builder summary(Throwable tr) {
            event.summary = tr.toString();
            return this;
        }

        public Builder addStack(StackInfo stackInfo) {
            event.stack.add(stackInfo);
            return this;
        }

        public Builder addThread(ThreadInfo threadInfo) {
            event.threads.add(threadInfo);
            return this;
        }

        public Event build() {
            return event;
        }
    }
}
