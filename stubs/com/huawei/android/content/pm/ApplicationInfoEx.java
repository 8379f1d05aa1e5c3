// Stand-in for Huawei EMUI framework code, absent off Huawei devices: ApplicationInfoEx.
package com.huawei.android.content.pm;

import android.content.pm.ApplicationInfo;

public class ApplicationInfoEx {
    public ApplicationInfoEx(ApplicationInfo info) {
    }

    public int getHwFlags() {
        return 0;
    }
}
