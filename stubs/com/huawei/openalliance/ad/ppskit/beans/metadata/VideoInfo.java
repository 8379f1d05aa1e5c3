// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: VideoInfo.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class VideoInfo {
    public String a() { return null; }
    public int f() { return 0; }
    public long j() { return 0; }
    public String s() { return null; }
    public int u() { return 0; }
    public int x() { return 0; }
}
