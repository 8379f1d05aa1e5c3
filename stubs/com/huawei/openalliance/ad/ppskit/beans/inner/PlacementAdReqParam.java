// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: PlacementAdReqParam.
package com.huawei.openalliance.ad.ppskit.beans.inner;

public class PlacementAdReqParam {
    public boolean c() { return false; }
}
