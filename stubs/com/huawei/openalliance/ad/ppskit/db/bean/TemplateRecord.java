// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: TemplateRecord.
package com.huawei.openalliance.ad.ppskit.db.bean;

import android.content.ContentValues;
import android.content.Context;

public class TemplateRecord {
    public String b() { return null; }

    public ContentValues z(Context context) {
        return new ContentValues();
    }
}
