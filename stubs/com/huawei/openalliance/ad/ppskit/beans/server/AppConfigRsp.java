// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AppConfigRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class AppConfigRsp {
}
