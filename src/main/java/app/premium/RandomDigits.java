/*
 * Builds a 16-character decimal string from a new Random on each call.
 */
package app.premium;

import java.util.Random;

public class RandomDigits {
    // 16 random digits; the first one is never zero
    public static String generateNumericId() {
        Random random = new Random();
        com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder();
        // Each pass appends a single digit, so the length grows by one per pass; nextInt(9) + 1
        // yields 1 to 9 for the first digit, and nextInt(10) yields 0 to 9 for the others.
        while (stringBuilder.length < 16) {
            if (stringBuilder.isEmpty()) {
                stringBuilder.append(random.nextInt(9) + 1);
            } else {
                stringBuilder.append(random.nextInt(10));
            }
        }
        return stringBuilder.toString();
    }
}
