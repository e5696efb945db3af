package kd.ebg.egf.common.utils.string;

import java.util.regex.Pattern;

/**
 * Stand-in for the host platform's string helpers.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Splits on the literal separator and keeps every empty field, trailing ones included.
     */
    public static String[] split(String str, String separator) {
        return str.split(Pattern.quote(separator), -1);
    }
}
