// Stand-in for Huawei HMS Analytics' HiAnalytics (the HMS SDK is not served): events go to the
// Android log instead of Huawei's collector.
package com.huawei.hms.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class HiAnalytics {
    private static final HiAnalytics instance = new HiAnalytics();

    public static HiAnalytics getInstance(Context context) {
        return instance;
    }

    public void onEvent(String eventName, Bundle params) {
        if (HiAnalyticsTools.logEnabled) {
            Log.d("HiAnalytics", eventName + " " + params);
        }
    }
}
