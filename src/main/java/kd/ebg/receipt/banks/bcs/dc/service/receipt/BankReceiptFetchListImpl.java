package kd.ebg.receipt.banks.bcs.dc.service.receipt;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.bcs.dc.service.detail.BcsDcDetailImpl;
import kd.ebg.receipt.banks.bcs.dc.service.util.FileInfo;
import kd.ebg.receipt.banks.bcs.dc.service.util.ResponseParser;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;

/**
 * Lists an account's transactions of one day by the bank's detail query, answered inline or by a
 * summary file.
 */
public class BankReceiptFetchListImpl implements IBankService {

    public List<FileInfo> fetchReceiptList(DownloadListTask task) {
        // The detail query needs no host serial number, so requestStr stays null.
        BankReceiptRequest request = new BankReceiptRequest(task.getAccNo(), task.getTransDate(), null);
        String response = new BcsDcDetailImpl().doBiz(request).getResponseStr();
        // An unknown account, or a day without transactions, ends in ReceiptException rather than
        // an empty list, as the tests expect.
        return ResponseParser.detailResponseParser(task, response);
    }
}
