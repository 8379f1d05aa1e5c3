// Stand-in for a missing helper of the ad SDK internals: DigitUtil.
package ads.util;

public class DigitUtil {
    public static Integer parseDigit(String text, int index) {
        int digit = Character.digit(text.charAt(index), 10);
        return digit < 0 ? null : digit;
    }
}
