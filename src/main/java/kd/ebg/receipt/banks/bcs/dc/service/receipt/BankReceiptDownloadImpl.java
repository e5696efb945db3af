package kd.ebg.receipt.banks.bcs.dc.service.receipt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.api.BcsDcReceiptDownloadRequest;
import kd.ebg.receipt.banks.bcs.dc.service.util.FileInfo;
import kd.ebg.receipt.banks.bcs.dc.service.util.ResponseParser;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;

/**
 * Downloads the receipt of each listed transaction: the bank names its receipt file by host serial
 * number, and the file is fetched from the bank's push folder into the task's storage folder.
 */
public class BankReceiptDownloadImpl implements IBankService {

    public List<File> downloadReceipts(DownloadListTask task, List<FileInfo> fileInfos) {
        // Files come back in the order of fileInfos. An empty list gives an empty result and sends
        // no request.
        List<File> files = new ArrayList<>(fileInfos.size());
        for (FileInfo info : fileInfos) {
            BankReceiptRequest request = new BankReceiptRequest(task.getAccNo(), task.getTransDate(),
                    info.getHOST_SERIAL_NO());
            // The bank names the pushed receipt file. If any transaction fails, a ReceiptException
            // ends the whole call and earlier files are not returned.
            String reportFileName = new BcsDcReceiptDownloadRequest().doBiz(request).getResponseStr();
            files.add(ResponseParser.fileDownload(task, reportFileName));
        }
        return files;
    }
}
