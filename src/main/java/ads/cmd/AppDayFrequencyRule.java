/*
 * Frequency rule in a chain of checks: an app counts as disturbed when its stored end time falls
 * on or after the start of today, and otherwise the next handler decides.
 */
package ads.cmd;

import android.content.Context;

import ads.storage.AppStorage;
import ads.util.DateUtil;

public class AppDayFrequencyRule extends CacheQueryHandler {

    public AppConfigStore rules;

    public AppDayFrequencyRule(Context context) {
        rules = AppStorage.getInstance(context);
    }

    @Override
    public boolean isDisturbed(String app) {
        long todayBase = DateUtil.getDayStartMillis();
        long endTime = rules.getEndTime(app);
        if (endTime >= todayBase) {
            AdLogger.i("AppDayFcRule", "disturb is triggered");
            return true;

        }
        return checkNext(app);
    }
}
