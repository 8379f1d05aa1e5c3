// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: UserCloseRecord.
package com.huawei.openalliance.ad.ppskit.db.bean;

import android.content.ContentValues;
import android.content.Context;

public class UserCloseRecord {
    public void A(long closeTime) {}
    public void B(String closeDate) {}
    public void C(String pkgName) {}

    public ContentValues z(Context context) {
        return new ContentValues();
    }
}
