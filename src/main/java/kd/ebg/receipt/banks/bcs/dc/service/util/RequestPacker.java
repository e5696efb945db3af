/*
 * Builds the request messages sent to the bank. Each method builds an "ap" XML root, adds a head
 * from getRequestHeadPacker and a body of query fields, converts it to GBK text, and wraps it with
 * createCommonMsg. The head gets a new request number and the current date and time on every call.
 * The detail query covers a single day because it uses the same date as its start and end.
 */
package kd.ebg.receipt.banks.bcs.dc.service.util;

import java.io.UnsupportedEncodingException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.string.StringFormater;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bcs.dc.constant.BcsDcConstants;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.jdom2.Element;

public class RequestPacker {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(RequestPacker.class);

    /**
     * 装配交易明细查询请求报文
     * @param accNo  账号
     * @param tranDate  交易日期，yyyymmdd
     */
    public static String detailRequest(String accNo, String tranDate)
    {
        Element root = new Element("ap");
        // Sign and file flag are both sent as "0" in this head.
        JDomUtils.addChild(root, getRequestHeadPacker(BcsDcConstants.detail_tr_code,"0","0"));

        Element body = JDomUtils.addChild(root, "body");

        JDomUtils.addChild(body, "acno", accNo);
        JDomUtils.addChild(body, "cur_code", "01");
        JDomUtils.addChild(body, "start_date", tranDate);
        JDomUtils.addChild(body, "end_date", tranDate);

        String request = JDomUtils.e2Str(root, "    ", "GBK", true);

        return createCommonMsg(request);
    }

    /**
     * 装配交易回单查询请求报文
     * @param accNo  账号
     * @param tranDate  交易日期，yyyymmdd
     */
    public static String receiptRequest(String accNo, String tranDate, String host_serial_no)
    {
        Element root = new Element("ap");
        JDomUtils.addChild(root, getRequestHeadPacker(BcsDcConstants.receipt_tr_code,"0","0"));

        Element body = JDomUtils.addChild(root, "body");

        JDomUtils.addChild(body, "acno", accNo);
        JDomUtils.addChild(body, "cur_code", "01");
        // The receipt query picks one transaction by booking date and host serial number, not by a
        // date range.
        JDomUtils.addChild(body, "tr_acdt", tranDate);
        JDomUtils.addChild(body, "host_serial_no", host_serial_no);

        String request = JDomUtils.e2StrGBK(root);

        return createCommonMsg(request);
    }

    public static Element getRequestHeadPacker(String tr_code,String sign,String file_flag)
    {
        // The request number is the generated sequence with a "0" added at the end.
        String req_no = Sequence.gen16Sequence()+"0";
        // One clock read fills both tr_acdt and tr_time, so the two always agree: the first eight
        // characters are yyyyMMdd and the last six are HHmmss.
        String dateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String tr_acdt = dateTime.substring(0, 8);
        String tr_time = dateTime.substring(8);

        Element head = new Element("head");
        JDomUtils.addChild(head, "tr_code", tr_code);
        JDomUtils.addChild(head, "cms_corp_no", "");
        JDomUtils.addChild(head, "user_no", "");
        JDomUtils.addChild(head, "org_code", "");
        JDomUtils.addChild(head, "serial_no", "");
        JDomUtils.addChild(head, "req_no", req_no);
        JDomUtils.addChild(head, "tr_acdt", tr_acdt);
        JDomUtils.addChild(head, "tr_time", tr_time);
        JDomUtils.addChild(head, "channel", "5");
        JDomUtils.addChild(head, "sign", sign);
        JDomUtils.addChild(head, "file_flag", file_flag);
        JDomUtils.addChild(head, "reserved", "");

        return head;
    }

    public static String createCommonMsg(String request)
    {
        // The "00" prefix counts as part of the body, so it is included in the length.
        String msgBody = "00" + request;

        // 报文头为10位长度，左补0
        String msgHead = String.valueOf(msgBody.length());
        try
        {
            msgHead = StringFormater.formatLen(msgHead, 10, true, '0', "GBK");
        }
        catch (UnsupportedEncodingException e)
        {
            logger.error(e.getMessage());
            throw new ReceiptException(e);
        }

        return msgHead + msgBody;
    }
}
