// Stand-in for Huawei HMS ads kit code, which no registry serves: VideoOperator.
package com.huawei.hms.ads;

public class VideoOperator {
    public VideoLifecycleListener listener;

    public boolean hasVideo() {
        return false;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.listener = listener;
    }

    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {}
        public void onVideoPlay() {}
        public void onVideoEnd() {}
    }
}
