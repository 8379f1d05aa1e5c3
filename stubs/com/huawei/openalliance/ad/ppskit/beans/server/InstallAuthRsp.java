// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: InstallAuthRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class InstallAuthRsp {
    public int a() { return 0; }
    public int k() { return 0; }
    public int j() { return 0; }
}
