// Stand-in for Huawei HMS ads kit code, which no registry serves: MediaContent.
package com.huawei.hms.ads.nativead;

public interface MediaContent {
}
