package kd.ebg.receipt.common.utils;

import java.io.File;

/**
 * Stand-in for the host platform's file helpers.
 */
public class FileCommonUtils {

    public static File getFileByPath(String path) {
        return new File(path);
    }
}
