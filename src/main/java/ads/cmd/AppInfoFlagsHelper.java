/*
 * Returns the getHwFlags value of an ApplicationInfoEx wrapper built around the given
 * ApplicationInfo.
 */
package ads.cmd;

import android.content.pm.ApplicationInfo;

import com.huawei.android.content.pm.ApplicationInfoEx;

public class AppInfoFlagsHelper {

    public int getHwFlags(ApplicationInfo appInfo) {
        ApplicationInfoEx applicationInfoEx = new ApplicationInfoEx(appInfo);
        return applicationInfoEx.getHwFlags();
    }

}
