// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppInstallStore.
package ads.cmd;

public interface AppInstallStore {
    long getAppInstallLastTime();

    void setAppInstallLastTime(long time);

    String getAppInstallList();

    void setAppInstallList(String list);

    String getAppInstallListUuid();

    void setAppInstallListUuid(String uuid);

    long getAllAppInstallListTime();

    void setAllAppInstallListTime(long time);
}
