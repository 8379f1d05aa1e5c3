// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): EventReporter.
package ads.cmd;

public interface EventReporter {
    void onStart(String contentId);

    void onStop(String contentId);

    void reportEvent(String contentId);

    int getMaxRecordCount();

    long getRecordDuration(String name);

    default long getStartTime(String contentId) {
        return 0;
    }

    default String getRecordType() {
        return getClass().getSimpleName();
    }
}
