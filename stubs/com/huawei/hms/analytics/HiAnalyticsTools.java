// Stand-in for Huawei HMS Analytics' HiAnalyticsTools (the HMS SDK is not served): enableLog()
// turns on logging of the events HiAnalytics receives.
package com.huawei.hms.analytics;

public class HiAnalyticsTools {
    static boolean logEnabled;

    public static void enableLog() {
        logEnabled = true;
    }
}
