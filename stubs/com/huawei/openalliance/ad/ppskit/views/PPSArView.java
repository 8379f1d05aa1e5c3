// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: PPSArView.
package com.huawei.openalliance.ad.ppskit.views;

public class PPSArView {
}
