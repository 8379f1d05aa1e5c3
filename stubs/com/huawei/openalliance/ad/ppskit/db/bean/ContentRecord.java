// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ContentRecord.
package com.huawei.openalliance.ad.ppskit.db.bean;

/**
 * Getters return null or 0 and setters drop their value, so nothing stored is read back.
 */
public class ContentRecord {
    public String a() { return null; }
    public String h() { return null; }
    public String K1() { return null; }
    public String R0() { return null; }
    public String X0() { return null; }
    public String Y0() { return null; }
    public String i() { return null; }
    public int c2() { return 0; }
    public String p0() { return null; }
    public long i2() { return 0; }
    public long f2() { return 0; }
    public void v1(String v) {}
    public void W1(int v) {}
    public void z0(long v) {}
    public void Q1(int v) {}
    public void p(byte[] v) {}
    public void H(String v) {}
    public void N(String v) {}
    public void W(String v) {}
    public void Y(String v) {}
    public void t2(String v) {}
    public void z1(String v) {}
    public void G1(long v) {}
    public void u1(long v) {}
    public void p1(long v) {}
    public void I(String v) {}
    public void j2(String v) {}
}
