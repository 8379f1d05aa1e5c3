// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: SourceParam.
package com.huawei.openalliance.ad.ppskit.sourcefetch;

public class SourceParam {
}
