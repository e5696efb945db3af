package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.time.LocalDate;

/**
 * Stand-in for the host platform's request to one bank service.
 */
public class BankReceiptRequest {
    private final String accNo;
    private final LocalDate transDate;
    private final String requestStr;

    public BankReceiptRequest(String accNo, LocalDate transDate, String requestStr) {
        this.accNo = accNo;
        this.transDate = transDate;
        this.requestStr = requestStr;
    }

    public String getAccNo() {
        return accNo;
    }

    public LocalDate getTransDate() {
        return transDate;
    }

    public String getRequestStr() {
        return requestStr;
    }
}
