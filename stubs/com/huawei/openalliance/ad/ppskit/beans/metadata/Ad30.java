// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: Ad30.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import java.util.List;

public class Ad30 {
    public String j() { return null; }
    public int n() { return 0; }
    public String g() { return null; }
    public List<Content> o() { return null; }
}
