package kd.ebg.receipt.banks.bcs.dc.service.receipt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import bank.BcsBankServer;
import example.BcsDcExample;
import kd.ebg.receipt.banks.bcs.dc.service.util.FileInfo;
import kd.ebg.receipt.banks.bcs.dc.service.util.ResponseParser;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;

import org.junit.jupiter.api.Test;

class BankReceiptServicesTest {
    private static final String ACCOUNT = "6001234567890001";
    private static final DownloadListTask TASK = new DownloadListTask(ACCOUNT, LocalDate.of(2024, 11, 5), "BCS_DC");

    /**
     * Starts a bank, lists the task's day and renders each FileInfo as host serial number,
     * debit/credit flag and amount.
     */
    private static List<String> list(String receiptAchieveWay, int inlineMax, DownloadListTask task) throws Exception {
        try (BcsBankServer bank = BcsDcExample.startBank(Paths.get(BcsDcExample.SAMPLE_LEDGER), receiptAchieveWay,
                inlineMax)) {
            return new BankReceiptFetchListImpl().fetchReceiptList(task).stream()
                    .map(info -> info.getHOST_SERIAL_NO() + " " + info.getCRDR_FLAG() + " " + info.getAMT())
                    .collect(Collectors.toList());
        }
    }

    @Test
    void listsTheDayInlineOrBySummaryFile() throws Exception {
        List<String> day = List.of("H202411050001 C 8500.00", "H202411050002 D 1200.50", "H202411050003 D 320.00");
        // The day has 3 records: with inlineMax 10 they come back inline; with 2, 3 > 2, so the
        // bank writes a summary file instead, fetched over SFTP or, in the last case, by the
        // bank_login way.
        assertEquals(day, list("sftp", 10, TASK));
        assertEquals(day, list("sftp", 2, TASK));
        assertEquals(day, list("bank_login", 2, TASK));
    }

    @Test
    void listFailsOnUnknownAccountAndEmptyDay() {
        ReceiptException unknown = assertThrows(ReceiptException.class,
                () -> list("sftp", 10, new DownloadListTask("6009", LocalDate.of(2024, 11, 5), "BCS_DC")));
        // The message carries the bank's account-not-found text with the account number.
        assertTrue(unknown.getMessage().contains("账号不存在：6009"), unknown.getMessage());
        // For the known account, another day is expected to fail as well.
        assertThrows(ReceiptException.class,
                () -> list("sftp", 10, new DownloadListTask(ACCOUNT, LocalDate.of(2024, 11, 7), "BCS_DC")));
    }

    @Test
    void downloadsEachReceipt() throws Exception {
        try (BcsBankServer bank = BcsDcExample.startBank(Paths.get(BcsDcExample.SAMPLE_LEDGER), "sftp", 10)) {
            List<FileInfo> infos = new BankReceiptFetchListImpl().fetchReceiptList(TASK);
            List<File> files = new BankReceiptDownloadImpl().downloadReceipts(TASK, infos);
            assertEquals(3, files.size());
            String ledgerLine = Files.readAllLines(Paths.get(BcsDcExample.SAMPLE_LEDGER), StandardCharsets.UTF_8).get(2);
            assertEquals(ledgerLine, new String(Files.readAllBytes(files.get(2).toPath()), Charset.forName("GBK")));

            // H000 matches no record, so the bank replies with an error and the download throws.
            FileInfo unknown = new FileInfo();
            unknown.setHOST_SERIAL_NO("H000");
            assertThrows(ReceiptException.class, () -> new BankReceiptDownloadImpl().downloadReceipts(TASK,
                    List.of(unknown)));
        }
    }

    @Test
    void fileNameOutsideTheStorageFolderIsRefused() {
        // A file name that steps out of the storage folder with "../" is expected to be refused
        // with a ReceiptException.
        assertThrows(ReceiptException.class, () -> ResponseParser.fileDownload(TASK, "../" + ACCOUNT));
    }
}
