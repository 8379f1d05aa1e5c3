// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AppCollection.
package com.huawei.openalliance.ad.ppskit.beans.metadata;

public class AppCollection {
}
