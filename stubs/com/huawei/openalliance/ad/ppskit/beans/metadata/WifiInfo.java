// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: WifiInfo, one wifi network
// as ads/util/WifiUtils reports it; stronger signal sorts first.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

public class WifiInfo implements Comparable<WifiInfo> {
    public String ssid;
    public String bssid;
    public int rssi = Integer.MIN_VALUE;
    public int frequency;
    public String capabilities;
    public long timestamp;
    public Integer securityType;

    public WifiInfo(android.net.wifi.WifiInfo info) {
        ssid = info.getSSID();
        bssid = info.getBSSID();
        rssi = info.getRssi();
    }

    public WifiInfo(ScanResult scan) {
        ssid = scan.SSID;
        bssid = scan.BSSID;
        rssi = scan.level;
        frequency = scan.frequency;
        capabilities = scan.capabilities;
        timestamp = scan.timestamp;
    }

    public WifiInfo(WifiConfiguration config) {
        ssid = config.SSID;
        bssid = config.BSSID;
    }

    public void h(int frequency) { this.frequency = frequency; }

    public void f(String capabilities) { this.capabilities = capabilities; }

    public void b(long timestamp) { this.timestamp = timestamp; }

    public void e(Integer securityType) { this.securityType = securityType; }

    @Override
    public int compareTo(WifiInfo other) {
        // The arguments are reversed so higher rssi comes first: -40 against -70 gives
        // compare(-70, -40) < 0, so -40 sorts first, and an unset Integer.MIN_VALUE sorts last.
        return Integer.compare(other.rssi, rssi);
    }
}
