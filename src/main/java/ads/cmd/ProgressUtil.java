/*
 * Finds which quarter progress milestone a progress step crosses.
 */
package ads.cmd;

/**
 * 进度计算工具类
 */
public class ProgressUtil {
    /**
     * Returns the highest of 75, 50 or 25 with start < m <= end, or 0 if none. For example, start
     * 20 and end 80 return 75 only.
     */
    public static int progressMilestone(float start, float end) {
        if (end >= 75 && start < 75) {
            return 75;
        } else if (end >= 50 && start < 50) {
            return 50;
        } else if (end >= 25 && start < 25) {
            return 25;
        } else {
            return 0;
        }
        // only support 25%, 50%, 75%
    }
}
