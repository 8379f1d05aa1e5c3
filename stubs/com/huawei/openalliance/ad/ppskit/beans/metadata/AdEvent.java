// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdEvent.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class AdEvent {
}
