package example;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import bank.BcsBankServer;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.bcs.dc.BcsDcMetaDataImpl;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.banks.bcs.dc.service.util.FileInfo;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;

/**
 * Plays the host platform's part, and no more: it starts the bank's stand-in, points the settings
 * at it, loads the plug-in and runs its receipt list and receipt download for one account and day.
 * Arguments: account, date (yyyyMMdd), receipt-fetch way (sftp or bank_login), and the ledger
 * (default: the sample in stubs/bank).
 */
public class BcsDcExample {
    public static final String SAMPLE_LEDGER = "stubs/bank/ledger.txt";

    public static void main(String[] args) throws Exception {
        // At least three arguments are required; with fewer, reading args[2] below throws
        // ArrayIndexOutOfBoundsException before any bank starts.
        Path ledger = Paths.get(args.length > 3 ? args[3] : SAMPLE_LEDGER);
        // The setting bcs.bank.inlineMax decides how a detail query is answered; with the default
        // 2, a day of three transactions comes back as a summary file instead of inline.
        try (BcsBankServer bank = startBank(ledger, args[2], Integer.getInteger("bcs.bank.inlineMax", 2))) {
            BcsDcMetaDataImpl metaData = new BcsDcMetaDataImpl();
            metaData.baseConfigInit();
            metaData.metaDataInit();
            System.out.println("Bank version: " + metaData);
            List<IBankService> services = new ArrayList<>();
            // The casts below rely on this order: the fetch-list service first, the download
            // service second. Every listed class needs a public no-argument constructor.
            for (Class<? extends IBankService> serviceClass : metaData.getBizImplClasses()) {
                services.add(serviceClass.getDeclaredConstructor().newInstance());
            }
            // The date must be like 20241105. A bad date throws DateTimeParseException, which the
            // catch below does not take.
            DownloadListTask task = new DownloadListTask(args[0],
                    LocalDate.parse(args[1], DateTimeFormatter.BASIC_ISO_DATE), metaData.getBankVersionMetaInfo()
                            .getBankVersionID());
            try {
                List<FileInfo> fileInfos = ((BankReceiptFetchListImpl) services.get(0)).fetchReceiptList(task);
                for (FileInfo info : fileInfos) {
                    System.out.println("Transaction " + info.getHOST_SERIAL_NO() + " " + info.getCRDR_FLAG() + " "
                            + info.getAMT());
                }
                for (File file : ((BankReceiptDownloadImpl) services.get(1)).downloadReceipts(task, fileInfos)) {
                    System.out.println("Receipt " + file);
                }
            } catch (ReceiptException e) {
                System.out.println("Failed: " + e.getMessage());
            }
        }
    }

    /**
     * Starts the bank's stand-in over the ledger, with a push folder of its own, and sets the
     * plug-in's settings to reach it by the receipt-fetch way, storing into a new folder.
     */
    public static BcsBankServer startBank(Path ledger, String receiptAchieveWay, int inlineMax) throws IOException {
        Path pushFolder = Files.createTempDirectory("bcs-push");
        // This is a fresh password on each run; the same value goes into ebg.sftp.password, so
        // only this process can log in.
        String password = Long.toHexString(System.nanoTime());
        BcsBankServer bank = new BcsBankServer(ledger, pushFolder, inlineMax, "bcs", password);
        // These are process-wide system properties, so a later startBank overwrites them; two
        // banks started at once in one process would share the last one's settings.
        System.setProperty("ebg.bank.host", "localhost");
        System.setProperty("ebg.bank.port", String.valueOf(bank.getPort()));
        System.setProperty("ebg.sftp.host", "localhost");
        System.setProperty("ebg.sftp.port", String.valueOf(bank.getSftpPort()));
        System.setProperty("ebg.sftp.user", "bcs");
        System.setProperty("ebg.sftp.password", password);
        System.setProperty("ebg.receiptAchieveWay", receiptAchieveWay);
        System.setProperty("ebg.ftpPath", "/");
        // The push folder is both the SFTP root (ftpPath "/") and frontProxyPath, so sftp and
        // bank_login reach the same pushed files.
        System.setProperty("ebg.frontProxyPath", pushFolder.toString());
        System.setProperty("ebg.storage", Files.createTempDirectory("bcs-storage").toString());
        return bank;
    }
}
