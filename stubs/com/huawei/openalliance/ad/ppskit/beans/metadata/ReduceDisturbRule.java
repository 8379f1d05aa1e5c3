// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ReduceDisturbRule.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import java.util.List;

public class ReduceDisturbRule {
    public List<Rule> j() { return null; }
}
