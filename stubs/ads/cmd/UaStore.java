// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): UaStore.
package ads.cmd;

public interface UaStore {
    long getLastQueryTime();

    void setLastQueryTime(long time);
}
