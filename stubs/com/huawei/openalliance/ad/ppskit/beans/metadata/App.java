// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: App.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.content.Context;

public class App {
    public App(Context context, String appId) {
    }
}
