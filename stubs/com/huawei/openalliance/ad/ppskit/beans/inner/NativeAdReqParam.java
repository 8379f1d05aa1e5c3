// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: NativeAdReqParam.
package com.huawei.openalliance.ad.ppskit.beans.inner;

public class NativeAdReqParam {
    public String c() { return null; }
    public String d() { return null; }
    public String e() { return null; }
}
