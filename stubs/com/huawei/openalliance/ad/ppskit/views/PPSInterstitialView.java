// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: PPSInterstitialView.
package com.huawei.openalliance.ad.ppskit.views;

public class PPSInterstitialView {
}
