// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): OaidEventListener.
package ads.cmd;

public interface OaidEventListener {
    void onOaidSettingChanged(String eventType, String setting);

    void reportOaidRequest(String pkgName, int code);

    void reportRecommendationSetting(String eventType, boolean enabled);
}
