// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: InstallAuthReq.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class InstallAuthReq {
    public void k(String v) {}
    public void e(long v) {}
    public void p(String v) {}
    public void h(String v) {}
    public void i(String v) {}
    public void g(String v) {}
    public void m(String v) {}
    public void j(String v) {}
    public void o(String v) {}
    public void f(String v) {}
}
