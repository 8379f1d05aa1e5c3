// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AnalysisEventReport.
package com.huawei.openalliance.ad.ppskit.beans.inner;

public class AnalysisEventReport {
    public String b() { return null; }
    public String e() { return null; }
    public String n() { return null; }
    public String p() { return null; }
    public String r() { return null; }
    public String u() { return null; }
    public String v() { return null; }
    public String w() { return null; }
}
