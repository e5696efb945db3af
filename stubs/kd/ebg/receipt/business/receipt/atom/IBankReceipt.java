package kd.ebg.receipt.business.receipt.atom;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;

/**
 * Stand-in for the host platform's atom: one exchange with the bank, packed and parsed by the
 * plug-in.
 */
public interface IBankReceipt extends IBankService {

    String pack(BankReceiptRequest request);

    BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr);

    String getDeveloper();

    String getBizCode();

    String getBizDesc();
}
