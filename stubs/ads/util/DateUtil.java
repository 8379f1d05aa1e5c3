// Stand-in for a missing helper of the ad SDK internals: DateUtil.
package ads.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static long currentTime() { return System.currentTimeMillis(); }
    public static long getCurrentTime() { return System.currentTimeMillis(); }

    public static long getDayStartMillis() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    // The date the given number of days before.
    public static Date shiftDate(Date date, int days) {
        return new Date(date.getTime() - days * 86400000L);
    }
}
