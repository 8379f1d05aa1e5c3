// Stand-in for a missing class of the ad SDK internals (ads/util/WifiUtils): ReportTimeStore.
package ads.cmd;

public interface ReportTimeStore {
    long getLastReportTime();

    void setLastReportTime(long time);
}
