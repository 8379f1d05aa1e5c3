package ads.util;

import java.util.Random;

public class RandomUtil {
    public static long randomInt(int bounds) {
        Random rand = new Random();
        return rand.nextInt(bounds);
    }

    /**
     * Each pass appends one digit, so the length equals numOfDigits; non-positive gives empty.
     */
    public static String randomDigits(int numOfDigits) {
        Random random = new Random();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < numOfDigits; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }
}
