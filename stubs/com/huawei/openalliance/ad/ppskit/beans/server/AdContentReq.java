// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AdContentReq.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class AdContentReq {
}
