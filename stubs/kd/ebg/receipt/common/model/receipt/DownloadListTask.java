package kd.ebg.receipt.common.model.receipt;

import java.time.LocalDate;

/**
 * Stand-in for the host platform's task: one account's receipts for one day, under one bank login.
 */
public class DownloadListTask {
    private final String accNo;
    private final LocalDate transDate;
    private final String bankLoginId;

    public DownloadListTask(String accNo, LocalDate transDate, String bankLoginId) {
        this.accNo = accNo;
        this.transDate = transDate;
        this.bankLoginId = bankLoginId;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getBankLoginId() {
        return bankLoginId;
    }
}
