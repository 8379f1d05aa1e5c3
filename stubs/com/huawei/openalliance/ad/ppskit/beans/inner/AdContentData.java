// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdContentData.
package com.huawei.openalliance.ad.ppskit.beans.inner;

import android.content.Context;
import com.huawei.openalliance.ad.ppskit.db.bean.ContentRecord;

public class AdContentData {
    public static AdContentData h(Context context, ContentRecord record) {
        return record == null ? null : new AdContentData();
    }

    public String u() { return null; }
    public String d() { return null; }
    public int E() { return 0; }
    public long w() { return 0; }
    public int z() { return 0; }
}
