// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: EventReportRsp.
package com.huawei.openalliance.ad.ppskit.beans.server;

public class EventReportRsp {
}
