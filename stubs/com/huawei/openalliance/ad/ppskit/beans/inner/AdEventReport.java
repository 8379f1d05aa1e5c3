// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdEventReport.
package com.huawei.openalliance.ad.ppskit.beans.inner;

/**
 * Every setter discards its argument and every getter returns null, so a value set is never read
 * back.
 */
public class AdEventReport {
    public void h(String v) {}
    public void l(String v) {}
    public void B(String v) {}
    public void E(String v) {}
    public void H(String v) {}
    public void I(String v) {}
    public void w(String v) {}
    public void O(String v) {}
    public void r(String v) {}
    public void L(String v) {}
    public void o(int v) {}
    public void t(int v) {}
    public void z(int v) {}
    public void u(int v) {}
    public void A(int v) {}
    public void p(Integer v) {}
    public void j(Integer v) {}
    public void D(Integer v) {}
    public void G(Integer v) {}
    public void k(Long v) {}
    public void q(long v) {}
    public void v(long v) {}
    public void m(boolean v) {}
    public void i(boolean v) {}
    public void s(boolean v) {}
    public Boolean b() { return null; }
    public String K() { return null; }
    public String c0() { return null; }
    public String R() { return null; }
    public Integer S() { return null; }
    public Integer U() { return null; }
    public Integer V() { return null; }
    public Integer W() { return null; }
}
