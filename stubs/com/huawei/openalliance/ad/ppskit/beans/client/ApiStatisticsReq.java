// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: ApiStatisticsReq.
package com.huawei.openalliance.ad.ppskit.beans.client;

public class ApiStatisticsReq {
}
