// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: MetaData.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class MetaData {
    public VideoInfo s() { return null; }
    public String j() { return null; }
    public String k() { return null; }
}
