// Stand-in for a missing class of the ad SDK internals (ads/cmd, ads/storage): AdLogger.
package ads.cmd;

import android.util.Log;
import java.util.Locale;

public class AdLogger {
    public static void d(String tag, String msg, Object... args) { out(Log.DEBUG, tag, msg, args); }
    public static void debug(String tag, String msg, Object... args) { out(Log.DEBUG, tag, msg, args); }
    public static void i(String tag, String msg, Object... args) { out(Log.INFO, tag, msg, args); }
    public static void info(String tag, String msg, Object... args) { out(Log.INFO, tag, msg, args); }
    public static void infoFormat(String tag, String msg, Object... args) { out(Log.INFO, tag, msg, args); }
    public static void logInfo(String tag, String msg, Object... args) { out(Log.INFO, tag, msg, args); }
    public static void log(String tag, String msg, Object... args) { out(Log.INFO, tag, msg, args); }
    public static void format(String tag, String msg, Object... args) { out(Log.INFO, tag, msg, args); }
    public static void w(String tag, String msg, Object... args) { out(Log.WARN, tag, msg, args); }
    public static void warn(String tag, String msg, Object... args) { out(Log.WARN, tag, msg, args); }
    public static void warnFormat(String tag, String msg, Object... args) { out(Log.WARN, tag, msg, args); }
    public static void logWarn(String tag, String msg, Object... args) { out(Log.WARN, tag, msg, args); }
    public static void e(String tag, String msg, Object... args) { out(Log.ERROR, tag, msg, args); }
    public static void error(String tag, String msg, Object... args) { out(Log.ERROR, tag, msg, args); }

    public static void out(int priority, String tag, String msg, Object... args) {
        Log.println(priority, tag, args.length == 0 ? msg : String.format(Locale.ROOT, msg, args));
    }
}
