package kd.ebg.receipt.business.receipt.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * Stand-in for the host platform's front proxy: the bank's push folder is on this machine, so a
 * download is a copy out of it.
 */
public class BankReceiptApiUtil {
    private final String accNo;
    private final LocalDate transDate;

    public BankReceiptApiUtil(String accNo, LocalDate transDate) {
        this.accNo = accNo;
        this.transDate = transDate;
    }

    /**
     * Copies path/fileName into destFolder; false when the file is absent.
     */
    public boolean downloadReceiptFileWithPath(String path, String fileName, String destFolder) {
        Path source = Paths.get(path, fileName);
        if (!Files.isRegularFile(source)) {
            return false;
        }
        try {
            Files.copy(source, Paths.get(destFolder, fileName), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            throw new ReceiptException("front proxy " + accNo + " " + transDate + ": " + e.getMessage(), e);
        }
    }
}
