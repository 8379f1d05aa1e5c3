// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: Network.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class Network {
    public final List<CellInfo> cellInfos = new ArrayList<>();

    public Network(Context context, boolean ready) {
    }

    public List<CellInfo> a() { return cellInfos; }
}
