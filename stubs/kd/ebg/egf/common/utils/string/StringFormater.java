package kd.ebg.egf.common.utils.string;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the host platform's fixed-length formatter.
 */
public class StringFormater {

    /**
     * Pads str with padChar, on the left or the right, until it is len bytes long in charset.
     */
    public static String formatLen(String str, int len, boolean leftPad, char padChar, String charset)
            throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder(str);
        for (int size = str.getBytes(charset).length; size < len; size++) {
            if (leftPad) {
                result.insert(0, padChar);
            } else {
                result.append(padChar);
            }
        }
        return result.toString();
    }
}
