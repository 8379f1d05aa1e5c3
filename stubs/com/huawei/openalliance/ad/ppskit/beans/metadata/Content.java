// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: Content.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class Content {
    public void L(String v, int adType) {}
    public MetaData M() { return null; }
    public MetaData n() { return null; }
    public String U() { return null; }
    public Integer s() { return null; }
    public String J() { return null; }
    public long a0() { return 0; }
    public ParamFromServer c0() { return null; }
}
