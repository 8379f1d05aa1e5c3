// Stand-in for Huawei ads kit (ppskit) code, which no registry serves: HMSSDKInstallActivity.
package com.huawei.openalliance.ad.ppskit.activity;

import android.app.Activity;

public class HMSSDKInstallActivity extends Activity {
}
