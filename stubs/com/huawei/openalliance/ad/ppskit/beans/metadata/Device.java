// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: Device.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

import android.content.Context;

public class Device {
    public Device(Context context, boolean ready) {
    }
}
