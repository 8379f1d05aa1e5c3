// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ParseApkInfo.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.content.pm.ApplicationInfo;

public class ParseApkInfo {
    public ApplicationInfo a() { return null; }
}
