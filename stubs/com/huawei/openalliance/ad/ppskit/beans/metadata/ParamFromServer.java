// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ParamFromServer.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class ParamFromServer {
    public String b() { return null; }
    public String c() { return null; }
}
