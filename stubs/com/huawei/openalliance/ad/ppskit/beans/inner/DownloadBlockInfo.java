// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: DownloadBlockInfo.
package com.huawei.openalliance.ad.ppskit.beans.inner;

public class DownloadBlockInfo {
}
