// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdditionalInfo.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.content.Context;

public class AdditionalInfo {
    public AdditionalInfo(Context context, String pkgName, String channel) {
    }
}
