// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AppInfo.
package com.huawei.openalliance.ad.ppskit.inter.data;

public class AppInfo {
    public String getPackageName() { return null; }
    public String p() { return null; }
    public int s() { return 0; }
}
