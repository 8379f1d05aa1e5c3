// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ThirdReportRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class ThirdReportRsp {
}
