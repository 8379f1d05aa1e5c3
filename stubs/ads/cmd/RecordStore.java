// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): RecordStore.
package ads.cmd;

public interface RecordStore {
    void saveDuration(long duration, String recordType);
}
