// Stand-in for Huawei HMS IAP's Iap entry point (the HMS SDK and its store are not served).
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
