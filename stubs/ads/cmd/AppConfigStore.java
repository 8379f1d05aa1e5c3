// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AppConfigStore.
package ads.cmd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AppConfigStore {
    public final Map<String, Object> values = Collections.synchronizedMap(new HashMap<>());

    @SuppressWarnings("unchecked")
    public <T> T get(String key, String pkgName, T def) {
        Object value = values.get(key + "/" + pkgName);
        return value == null ? def : (T) value;
    }

    public void put(String key, String pkgName, Object value) {
        values.put(key + "/" + pkgName, value);
    }

    public long getEndTime(String pkg) { return get("endTime", pkg, 0L); }
    public long getDuration(String name) { return get("duration", name, 0L); }
    public int getThreshold(String code) { return get("threshold", code, 0); }
    public Long getExpireTime(String pkg) { return get("expireTime", pkg, null); }
    public void putExpireTime(String pkg, long v) { put("expireTime", pkg, v); }
    public Long getQuantity(String pkg) { return get("quantity", pkg, null); }
    public void putQuantity(String pkg, long v) { put("quantity", pkg, v); }
    public int getUsageCount(String pkg) { return get("usageCount", pkg, 0); }
    public int getCacheInfo(String pkg) { return get("cacheInfo", pkg, 0); }
    public int getStartTime(String pkg) { return get("startTime", pkg, 0); }
    public String getNetworkType(String pkg) { return get("networkType", pkg, null); }
    public void putNetworkType(String pkg, String v) { put("networkType", pkg, v); }
    public int getLimit(String pkg) { return get("limit", pkg, 0); }
    public void putLimit(String pkg, int v) { put("limit", pkg, v); }
    public String getTitle(String pkg) { return get("title", pkg, null); }
    public void putOffset(String pkg, long v) { put("offset", pkg, v); }
    public void putLabel(String pkg, String v) { put("label", pkg, v); }
    public boolean isSwitchOn(String pkg) { return get("switchOn", pkg, false); }
    public boolean isDevCntListSwitchOn(String pkg) { return get("devCntListSwitch", pkg, false); }
    public int getCollectLevel(String pkg) { return get("collectLevel", pkg, 0); }
    public int getReportInterval(String pkg) { return get("reportInterval", pkg, 0); }
    public boolean isReady() { return get("ready", "", false); }
}
