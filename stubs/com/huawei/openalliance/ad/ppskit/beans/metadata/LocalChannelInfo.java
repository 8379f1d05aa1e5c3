// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: LocalChannelInfo.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import org.json.JSONObject;

public class LocalChannelInfo {
    public String a() { return null; }
    public void b(int v) {}
    public void c(int v) {}
    public JSONObject d() { return null; }
    public int e() { return 0; }
    public void f(int v) {}
    public long g() { return 0; }
    public String h() { return null; }
    public String i() { return null; }
    public boolean j() { return false; }
}
