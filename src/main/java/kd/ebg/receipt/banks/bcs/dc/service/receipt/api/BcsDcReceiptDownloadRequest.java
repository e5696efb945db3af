/*
 * Builds and reads one receipt-download exchange with the bank. pack turns a BankReceiptRequest
 * into a length-prefixed GBK XML message through RequestPacker. parse takes the raw reply, drops
 * everything before the "<ap>" root, and passes the rest to ResponseParser to get the receipt
 * report file name. parse needs the same request that was packed, because it re-reads the account
 * and date for logging. Errors in the reply are thrown as ReceiptException instead of being
 * returned as a failed response.
 */
package kd.ebg.receipt.banks.bcs.dc.service.receipt.api;

import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.bcs.dc.constant.BcsDcConstants;
import kd.ebg.receipt.banks.bcs.dc.service.util.RequestPacker;
import kd.ebg.receipt.banks.bcs.dc.service.util.ResponseParser;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class BcsDcReceiptDownloadRequest extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BcsDcReceiptDownloadRequest.class);

    @Override
    public String pack(BankReceiptRequest request) {
        String accNo = request.getAccNo();
        // The transaction date is sent as eight characters, year then month then day, and goes
        // into the body's tr_acdt field.
        String transDate = request.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // The request string is passed unchanged as the host serial number of the transaction
        // whose receipt is wanted.
        String host_serial_no = request.getRequestStr();
        String receiptRequest = RequestPacker.receiptRequest(accNo, transDate, host_serial_no);

        logger.info("长沙银行——回单下载请求-{}-{}：{}", accNo, transDate, receiptRequest);
        return receiptRequest;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        String accNo = request.getAccNo();
        String transDate = request.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));

        logger.info("长沙银行——回单下载响应-{}-{}：{}", accNo, transDate, responseStr);

        // 截取从<ap>开始的报文内容
        responseStr = parseRecvMsg(responseStr);

        //调取解析报文接口
        String reportFileName = ResponseParser.receiptResponseParse(responseStr);
        // ResponseParser throws unless the head has succ_flag "0" and ret_code "0000", so this
        // always wraps a file name in a success.
        return BankReceiptResponseEB.success(reportFileName);
    }

    /**
     * Cuts the reply down to the part starting at "<ap>", dropping the length prefix. Empty or
     * null input gives "". A reply without "<ap>" is refused with a ReceiptException.
     */
    public static String parseRecvMsg(String input) {
        String flag = "<ap>";
        if (!StringUtils.isEmpty(input)) {
            int index = input.indexOf(flag);
            if (index < 0) {
                throw new ReceiptException("回单下载响应报文缺少<ap>：" + input);
            }
            return input.substring(index);
        }
        return "";
    }

    @Override
    public String getDeveloper() {
        return "lw";
    }

    @Override
    public String getBizCode() {
        // RequestPacker.receiptRequest writes the same code into the request head.
        return BcsDcConstants.receipt_tr_code;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("回单下载", "BcsDcReceiptDownloadRequest_0", "ebg-receipt-banks-bcs-dc",
                new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
    }
}
