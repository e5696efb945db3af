package kd.ebg.receipt.common.framework.receipt.util;

import java.io.File;

/**
 * Stand-in for the host platform's file store, rooted at the setting ebg.storage (default: the
 * temp dir).
 */
public class FileStorageUtil {

    public static String getFileBakPathByAccNoAndDate(String bankVersionID, String accNo, String date) {
        File folder = new File(System.getProperty("ebg.storage", System.getProperty("java.io.tmpdir")),
                bankVersionID + File.separator + accNo + File.separator + date);
        folder.mkdirs();
        return folder.getPath();
    }
}
