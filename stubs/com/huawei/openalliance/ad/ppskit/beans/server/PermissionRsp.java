// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: PermissionRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class PermissionRsp {
}
