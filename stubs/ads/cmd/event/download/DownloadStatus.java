// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): DownloadStatus.
package ads.cmd.event.download;

public class DownloadStatus {
}
