package kd.ebg.receipt.business.receipt.bank.frontProxy;

/**
 * Stand-in for the host platform's answer of one bank service.
 */
public class BankReceiptResponseEB {
    private final String responseStr;

    private BankReceiptResponseEB(String responseStr) {
        this.responseStr = responseStr;
    }

    public static BankReceiptResponseEB success(String responseStr) {
        return new BankReceiptResponseEB(responseStr);
    }

    public String getResponseStr() {
        return responseStr;
    }
}
