package kd.ebg.receipt.common.framework.receipt.bank;

/**
 * Stand-in for the host platform's receipt-fetch settings of a bank login, read from the settings
 * ebg.receiptAchieveWay (sftp or bank_login), ebg.ftpPath and ebg.frontProxyPath.
 */
public class BankFtpProperties {

    public String getReceiptAchieveWay() {
        return System.getProperty("ebg.receiptAchieveWay", "sftp");
    }

    public String getFtpPath() {
        return System.getProperty("ebg.ftpPath");
    }

    public String getFrontProxyPath() {
        return System.getProperty("ebg.frontProxyPath");
    }
}
