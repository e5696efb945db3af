package kd.ebg.receipt.common.core.utils;

/**
 * Stand-in for the host platform's error-message helper.
 */
public class ErrorMsgUtil {

    public static String getSFTPErrorMSG(String prefix, String detail) {
        return prefix + "SFTP: " + detail;
    }
}
