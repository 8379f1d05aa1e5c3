// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: CellInfo.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.util.Pair;

public class CellInfo {
    public void a(Pair<Integer, Pair<String, String>> cell) {}
}
