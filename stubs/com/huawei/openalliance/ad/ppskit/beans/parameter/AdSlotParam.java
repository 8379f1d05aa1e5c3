// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdSlotParam.
package com.huawei.openalliance.ad.ppskit.beans.parameter;

import java.util.ArrayList;
import java.util.List;

public class AdSlotParam {
    public List<String> p() { return new ArrayList<>(); }
    public void q(int v) {}
    public int t() { return 0; }
    public void u(String v) {}
    public void v(Boolean v) {}
    public String j() { return null; }
}
