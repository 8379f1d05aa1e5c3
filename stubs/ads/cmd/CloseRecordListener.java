// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): CloseRecordListener.
package ads.cmd;

public interface CloseRecordListener {
    void recordClose(String pkgName);

    void recordDailyClose(String pkgName);
}
