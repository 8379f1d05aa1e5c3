// Stand-in for AGConnect crash's ThreadInfo bean (not served): a thread's name, state and stack.
package com.huawei.agconnect.crash.internal.bean;

public class ThreadInfo {
    private String name;
    private String state;
    private String stack;

    public static class Builder {
        private final Thread thread;

        public Builder(Thread thread) {
            this.thread = thread;
        }

        public ThreadInfo build() {
            ThreadInfo info = new ThreadInfo();
            info.name = thread.getName();
            info.state = thread.getState().name();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement element : thread.getStackTrace()) {
                sb.append("at ").append(element).append('\n');
            }
            info.stack = sb.toString();
            return info;
        }
    }
}
