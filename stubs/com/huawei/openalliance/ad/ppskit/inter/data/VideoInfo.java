// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: VideoInfo.
package com.huawei.openalliance.ad.ppskit.inter.data;

public class VideoInfo {
}
