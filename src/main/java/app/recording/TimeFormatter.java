/*
 * Converts between millisecond positions, whole-second percentages and clock text for a playback
 * display.
 */
package app.recording;

public class TimeFormatter {

    public int getProgressPercent(long progress, long total) {
        // Both values are cut to whole seconds first; a total under one second makes t zero, and
        // the int cast turns the resulting NaN or Infinity into 0 or Integer.MAX_VALUE.
        int currentSeconds = (int) (progress / 1000);
        int totalSeconds = (int) (total / 1000);
        double c = currentSeconds;
        double t = totalSeconds;
        return (int) ((c / t) * 100);
    }

    /**
     * Example: 3723000 ms gives 1 hour, 2 minutes and 3 seconds, so "1:2:03"; only the seconds are
     * zero-padded.
     */
    public String formatTime(long duration)
    {
        int hours = (int)(duration / 3600000);
        long remain = duration % 3600000;
        int mns = (int) remain / 60000;
        remain = remain % 60000;
        int scs = (int) remain / 1000;
        String t = (hours > 0) ? String.valueOf(hours) + ":" : "";
        String m = String.valueOf(mns) + ":";
        // now the seconds display with preceding '0' if necessary
        m += (scs < 10) ? "0" + String.valueOf(scs) : String.valueOf(scs);
        return t+m;
    }

    public int percentToMillis(int percent, int total) {
        int totalSeconds = total / 1000;
        double p = (percent);
        double t = totalSeconds;
        // Truncates to whole seconds before scaling, so 50 percent of 5000 ms gives 2000, not
        // 2500.
        return (int) (p / 100 * t) * 1000;
    }
}
