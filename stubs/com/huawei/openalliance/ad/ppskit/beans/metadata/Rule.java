// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: Rule.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class Rule {
    public int a() { return 0; }
    public int j() { return 0; }
    public int k() { return 0; }
    public long d() { return 0; }
}
