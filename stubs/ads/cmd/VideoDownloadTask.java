// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): VideoDownloadTask.
package ads.cmd;

public class VideoDownloadTask {
    public Integer priority;
    public String source;

    public VideoDownloadTask(String url, long size, boolean checkSize, String sha256, Object extra, boolean checkSha,
            int downloadType, String contentId, String slotId, int adType, boolean isPreload) {
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
