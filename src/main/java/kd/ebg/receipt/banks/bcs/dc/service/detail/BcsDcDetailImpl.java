/*
 * Handles the bank's transaction detail query. pack formats the account number and transaction
 * date into a request through RequestPacker.detailRequest. parse logs the raw reply, cuts off
 * everything before the "<ap>" tag, and wraps the rest as a successful BankReceiptResponseEB. The
 * business code is the detail code 200110, and the connection factory is left as the parent class
 * sets it up.
 */
package kd.ebg.receipt.banks.bcs.dc.service.detail;

import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.bcs.dc.constant.BcsDcConstants;
import kd.ebg.receipt.banks.bcs.dc.service.util.RequestPacker;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

public class BcsDcDetailImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BcsDcDetailImpl.class);

    @Override
    public String pack(BankReceiptRequest bankDetailRequest) {
        String accNo = bankDetailRequest.getAccNo();
        // The bank expects an eight-digit date with no separators, in year, month and day order.
        String transDate = bankDetailRequest.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        String detailRequest = RequestPacker.detailRequest(accNo,transDate);
        logger.info("长沙银行——明细请求-{}-{}：{}",accNo,transDate,detailRequest);
        return detailRequest;
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest request, String responseStr) {
        String accNo = request.getAccNo();
        String transDate = request.getTransDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        logger.info("长沙银行——明细响应-{}-{}：{}",accNo,transDate,responseStr);
        // For example, a reply of "0123<ap>…" becomes "<ap>…". indexOf is case-sensitive, so a
        // reply that has only "<AP>" is refused.
        responseStr = parseRecvMsg(responseStr);
        // An empty or null reply still gives a success holding "", not an error.
        return BankReceiptResponseEB.success(responseStr);
    }
    /**
     * Returns the text from the first "<ap>" onward and drops the prefix before it. Null or empty
     * input gives "". A reply without "<ap>" is refused with a ReceiptException.
     */
    public static String parseRecvMsg(String input){
        // The tag is matched literally, lower-case and with angle brackets.
        String flag="<ap>";
        if(!StringUtils.isEmpty(input)){
            //找到ap标签开始的位置
            int index=input.indexOf(flag);
            if(index<0){
                throw new ReceiptException("明细响应报文缺少<ap>："+input);
            }
            return  input.substring(index);
        }
        return  "";
    }

    @Override
    public String getDeveloper() {
        return "devuser";
    }

    @Override
    public String getBizCode() {
        // Uses the detail code 200110, not the receipt code 200218.
        return BcsDcConstants.detail_tr_code;
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("交易明细查询", "BcsDcDetailImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0]);
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Only calls the parent, so the factory keeps the parent's settings.
        super.configFactory(factory);
    }
}
