// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdContentRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

import java.util.List;
import com.huawei.openalliance.ad.ppskit.beans.metadata.Ad30;

public class AdContentRsp {
    public List<Ad30> s() { return null; }
    public String J() { return null; }
    public int v() { return 0; }
    public String C() { return null; }
    public String N() { return null; }
    public String R() { return null; }
    public String U() { return null; }
    public String a0() { return null; }
}
