// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: OaidRecord.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class OaidRecord {
    public int a() { return 0; }
    public void b(int v) {}
    public void c(long v) {}
    public long d() { return 0; }
    public void e() {}
}
