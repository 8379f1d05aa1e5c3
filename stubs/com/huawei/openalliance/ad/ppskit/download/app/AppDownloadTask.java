// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AppDownloadTask.
package com.huawei.openalliance.ad.ppskit.download.app;

import com.huawei.openalliance.ad.ppskit.inter.data.AppInfo;

public class AppDownloadTask {
    public boolean Z() { return false; }
    public boolean x0() { return false; }
    public boolean e0() { return false; }
    public long U() { return 0; }
    public Object D0() { return null; }
    public String d0() { return null; }
    public String G() { return null; }
    public String s0() { return null; }
    public String q0() { return null; }
    public String p0() { return null; }
    public AppInfo g0() { return null; }
}
