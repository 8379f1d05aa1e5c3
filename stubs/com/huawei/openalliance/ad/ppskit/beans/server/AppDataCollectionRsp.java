// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AppDataCollectionRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class AppDataCollectionRsp {
}
