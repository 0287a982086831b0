/*
 * A null-tolerant emptiness test and a string reverser.
 */
package in.co.gallavel.datalib.util;

import android.support.annotation.Nullable;

public class StringUtils {

    public static boolean isEmpty(@Nullable String value) {
        // Whitespace-only strings do not count as empty.
        return value == null || value.length() == 0;
    }

    public static String reverse(String value) {
        // A null value throws from the StringBuilder constructor.
        return new StringBuilder(value).reverse().toString();
    }
}
