// Stand-in for Huawei HMS's Status (the HMS SDK is not served): a status with no checkout screen
// to resolve it.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.IntentSender;

public class Status {

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no checkout screen");
    }
}
