package ads.util;

import android.Manifest;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.openalliance.ad.ppskit.beans.metadata.WifiInfo;
import com.huawei.openalliance.ad.ppskit.handlers.ConfigSpHandler;

import ads.cmd.AdLogger;
import ads.cmd.AppConfigStore;
import ads.cmd.LocationSettings;
import ads.cmd.ReportTimeStore;
import ads.storage.AppStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiUtils {
    /**
     * Result codes: 0 success, 1 no fine location permission, 2 empty scan without wifi-state
     * permission, 3 wifi off, 4 nothing found, 5 null context, 6 exception. The list is never
     * null.
     */
    public static Pair<Integer, List<WifiInfo>> getWifiScanResults(Context context) {
        List<WifiInfo> wifiInfos = new ArrayList<>();
        if (context == null) {
            return new Pair<>(5, wifiInfos);
        }
        context = context.getApplicationContext();

        int ret = 0;

        if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AdLogger.info("WifiUtils", "missing permissions");
            return new Pair<>(1, wifiInfos);
        }
        try {
            // reject wifi info while disabled
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int wifiState = wifiManager.getWifiState();
            if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
                AdLogger.info("WifiUtils", "wifi disable");
                return new Pair<>(3, wifiInfos);
            }

            String currentBssid = null;
            WifiInfo currentWifiInfo = null;
            android.net.wifi.WifiInfo currentConnectedWifiInfo = wifiManager.getConnectionInfo();
            if (currentConnectedWifiInfo != null) {
                currentBssid = currentConnectedWifiInfo.getBSSID();
                // Android reports 02:00:00:00:00:00 when the real BSSID is hidden, so that value
                // counts as no connection.
                if (!TextUtils.isEmpty(currentBssid) && !TextUtils.equals(
                    "02:00:00:00:00:00", currentBssid)) {
                    currentWifiInfo = new WifiInfo(currentConnectedWifiInfo);
                    // getFrequency exists only from API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        currentWifiInfo.h(currentConnectedWifiInfo.getFrequency());
                    }
                    wifiInfos.add(currentWifiInfo);
                }
            }
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            if (!ListUtils.isEmpty(scanResultList)) {
                for (ScanResult wifiDev : scanResultList) {
                    if (wifiDev == null) {
                        continue;
                    }
                    // The connected network already has an entry, so its scan result only updates
                    // that entry and is not added twice.
                    if (!TextUtils.isEmpty(currentBssid)
                        && TextUtils.equals(currentBssid, wifiDev.BSSID)
                        && currentWifiInfo != null) {
                        currentWifiInfo.f(wifiDev.capabilities);
                        currentWifiInfo.b(wifiDev.timestamp);
                        continue;
                    }
                    wifiInfos.add(new WifiInfo(wifiDev));
                }
            } else {
                // Saved networks are read only when the scan gave nothing, and that needs
                // ACCESS_WIFI_STATE.
                if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                    ret = 2;
                } else {
                    List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
                    if (!ListUtils.isEmpty(configs)) {
                        for (WifiConfiguration wifiConfig : configs) {
                            if (wifiConfig == null) {
                                continue;
                            }
                            // currentWifiInfo is set only when currentConnectedWifiInfo is
                            // non-null, so this lookup cannot fail on null.
                            if (currentWifiInfo != null
                                && wifiConfig.networkId == currentConnectedWifiInfo.getNetworkId()) {
                                currentWifiInfo.e(getWifiSecurityType(wifiConfig));
                            } else {
                                WifiInfo wifiInfo = new WifiInfo(wifiConfig);
                                wifiInfo.e(getWifiSecurityType(wifiConfig));
                                wifiInfos.add(wifiInfo);
                            }
                        }
                    }
                }
            }
            // An empty list reports code 4; a non-empty one is sorted by WifiInfo's natural order.
            if (ListUtils.isEmpty(wifiInfos)) {
                ret = 4;
            } else {
                Collections.sort(wifiInfos);
            }
        } catch (Throwable t) {
            AdLogger.warnFormat("WifiUtils", "getWifiScanResults exception: %s", t.getClass().getSimpleName());
            ret = 6;
        }
        return new Pair<>(ret, wifiInfos);
    }

    public static Integer getWifiSecurityType(WifiConfiguration configuration) {
        if (configuration == null) {
            return null;
        }
        // Returns 1 for WPA, 802.1X or a set first WEP key, 0 otherwise, and null for null input.
        int securityType = 1;
        if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK) || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            securityType = 1;
        } else {
            if (configuration.wepKeys[0] != null) {
                securityType = 1;
            } else {
                securityType = 0;
            }
        }
        return securityType;
    }


    /**
     * Every switch must be on and the collect level positive before the interval is checked.
     */
    public static boolean shouldReportWifi(Context context, String adId) {
        if (!LocationSettings.getInstance(context).isBaseLocationSwitchOn()) {
            AdLogger.info("WifiUtils", "base location switch off");
            return false;
        }

        AppConfigStore adsx = AppStorage.getConfigStore(context);
        if (!adsx.isDevCntListSwitchOn(adId)) {
            AdLogger.info("WifiUtils", "collect devCntList switch off");
            return false;
        }

        AppConfigStore config = AppStorage.getConfigStore(context);
        if (config.getCollectLevel(adId) <= 0)
        {
            return false;
        }

        int rptInterval = adsx.getReportInterval(adId);
        long currentTime = System.currentTimeMillis();
        ReportTimeStore reportTimeStore = ConfigSpHandler.f(context);
        // report interval is given in minutes
        if (currentTime - reportTimeStore.getLastReportTime() < (60000 * rptInterval)) {
            AdLogger.infoFormat("WifiUtils", "The rptInterval less than %s min", rptInterval);
            return false;
        }
        // The time is stored as soon as the check passes, so another call within the interval
        // returns false even if no report follows.
        reportTimeStore.setLastReportTime(System.currentTimeMillis());
        return true;
    }

}
