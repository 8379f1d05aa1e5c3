// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: AppDownloadButton.
package com.huawei.openalliance.ad.ppskit.views;

public class AppDownloadButton {
}
