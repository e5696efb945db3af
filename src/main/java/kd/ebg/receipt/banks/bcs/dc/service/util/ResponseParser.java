/*
 * Parses the bank's XML replies and collects detail records. detailResponseParser checks the reply
 * head. It then reads the records either inline from serial_record or from a summary file named in
 * the body, which it downloads and reads line by line. Both paths build a FileInfo from fields 5,
 * 23 and 24 of each record. receiptResponseParse runs the same head checks and returns only the
 * receipt report file name. For the file path, fileDownload checks the name and fetches the file
 * into a folder for the account and date, by SFTP or through the front proxy. parseFileContent
 * then reads the file and deletes it.
 */
package kd.ebg.receipt.banks.bcs.dc.service.util;

import com.jcraft.jsch.ChannelSftp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.bcs.dc.constant.BcsDcConstants;
import kd.ebg.receipt.business.receipt.utils.BankReceiptApiUtil;
import kd.ebg.receipt.common.core.utils.ErrorMsgUtil;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankFtpProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.receipt.util.FileStorageUtil;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;
import kd.ebg.receipt.common.framework.receipt.util.SFTPUtils;
import kd.ebg.receipt.common.model.receipt.DownloadListTask;
import kd.ebg.receipt.common.utils.FileCommonUtils;

import org.jdom2.Element;

public class ResponseParser {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(ResponseParser.class);

    /**
     * 装配交易明细查询解析报文
     */
    public static List<FileInfo> detailResponseParser(DownloadListTask task, String response) {
        List<FileInfo> fileInfos = new ArrayList<>();
        // An empty or null reply is refused before any XML parsing.
        if (StringUtils.isEmpty(response)) {
            throw new ReceiptException(ResManager.loadKDString("响应报文为空", "ResponseParser_0",
                    "ebg-receipt-banks-bcs-dc", new Object[0]));
        }
        Element root = JDomExtUtils.str2DocGBK(response).getRootElement();
        Element head = JDomExtUtils.getChildElement(root, "head");

        String ret_code = JDomUtils.getUnNullChildElement(head, "ret_code").getTextTrim();
        String succ_flag = JDomUtils.getUnNullChildElement(head, "succ_flag").getTextTrim();
        String ret_info = JDomUtils.getUnNullChildElement(head, "ret_info").getTextTrim();
        String ext_info = JDomUtils.getUnNullChildElement(head, "ext_info").getTextTrim();

        // Both checks must pass: succ_flag must be "0" and ret_code must be "0000". If either
        // fails, the exception carries the flag, the code, and ret_info joined with ext_info.
        if (!"0".equals(succ_flag)) {
            throw new ReceiptException(
                    String.format(
                            ResManager.loadKDString("明细查询失败,未能正常返回。 成功标志%s", "ResponseParser_13", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            succ_flag)
                            + String.format(
                            ResManager.loadKDString("返回码：%s", "ResponseParser_14", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_code)
                            + String.format(
                            ResManager.loadKDString("返回信息%s", "ResponseParser_15", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_info + ext_info));
        }

        if (!"0000".equals(ret_code)) {
            throw new ReceiptException(
                    String.format(
                            ResManager.loadKDString("明细查询失败,未能正常返回。 成功标志%s", "ResponseParser_13", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            succ_flag)
                            + String.format(
                            ResManager.loadKDString("返回码：%s", "ResponseParser_14", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_code)
                            + String.format(
                            ResManager.loadKDString("返回信息%s", "ResponseParser_15", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_info + ext_info));
        }
        // file_flag comes from the head, while the record count, file name and records come from
        // the body.
        String file_flag = JDomUtils.getUnNullChildElement(head, "file_flag").getTextTrim();

        Element body = JDomExtUtils.getChildElement(root, "body");
        String record_num = JDomUtils.getUnNullChildElement(body, "record_num").getTextTrim();
        // A record count of exactly "0" is treated as an error that names the account and date,
        // not as an empty result.
        if ("0".equals(record_num)) {
            throw new ReceiptException(String.format(
                    ResManager.loadKDString("账号：%s", "ResponseParser_16", "ebg-receipt-banks-bcs-dc", new Object[0]),
                    task.getAccNo()) + String.format(
                    ResManager.loadKDString("在日期：%s没有交易信息。", "ResponseParser_17", "ebg-receipt-banks-bcs-dc",
                            new Object[0]),
                    task.getTransDate()));
        }
        // With file_flag "1" the records come from a downloaded file, and with "0" they are
        // inline; any other value returns the empty list.
        if ("1".equals(file_flag)) //明细以文件形式返回，需下载概要文件
        {
            String file_name = JDomUtils.getUnNullChildElement(body, "file_name").getTextTrim();
            fileInfos = fileDownloadAndparse(task, file_name);

        } else if ("0".equals(file_flag)) {
            //解析报文中明细
            String field_num = JDomUtils.getUnNullChildElement(body, "field_num").getTextTrim();
            String serial_record = JDomUtils.getUnNullChildElement(body, "serial_record").getTextTrim();

            // An empty count text leaves -1 here; parseInt throws NumberFormatException on text
            // that is not a whole number.
            int recordNum = -1;
            if (!StringUtils.isEmpty(record_num)) {
                recordNum = Integer.parseInt(record_num);
            }
            int fieldNum = -1;
            if (!StringUtils.isEmpty(field_num)) {
                fieldNum = Integer.parseInt(field_num);
            }

            //存放明细的二维数组，行表示笔数，列表示字段数
            String[][] records = parseTwoDimensionalArray(serial_record, recordNum, fieldNum);
            // Each row needs at least 25 fields, because indexes 5, 23 and 24 are read; a shorter
            // row throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < records.length; i++) {
                String[] fields = records[i];
                FileInfo info = new FileInfo();
                info.setHOST_SERIAL_NO(fields[5]);
                info.setCRDR_FLAG(fields[23]);
                info.setAMT(fields[24]);
                fileInfos.add(info);
            }
        }

        return fileInfos;
    }

    /**
     * 装配交易回单查询解析报文
     */
    public static String receiptResponseParse(String response) {
        // Unlike detailResponseParser, this method makes no empty check; the text goes straight to
        // the GBK XML parser.
        Element root = JDomExtUtils.str2DocGBK(response).getRootElement();
        Element head = JDomExtUtils.getChildElement(root, "head");

        String ret_code = JDomUtils.getUnNullChildElement(head, "ret_code").getTextTrim();
        String succ_flag = JDomUtils.getUnNullChildElement(head, "succ_flag").getTextTrim();
        String ret_info = JDomUtils.getUnNullChildElement(head, "ret_info").getTextTrim();
        String ext_info = JDomUtils.getUnNullChildElement(head, "ext_info").getTextTrim();

        if (!"0".equals(succ_flag)) {
            throw new ReceiptException(
                    String.format(
                            ResManager.loadKDString("明细查询失败,未能正常返回。 成功标志%s", "ResponseParser_13", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            succ_flag)
                            + String.format(
                            ResManager.loadKDString("返回码：%s", "ResponseParser_14", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_code)
                            + String.format(
                            ResManager.loadKDString("返回信息%s", "ResponseParser_15", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_info + ext_info));
        }

        if (!"0000".equals(ret_code)) {
            throw new ReceiptException(
                    String.format(
                            ResManager.loadKDString("明细查询失败,未能正常返回。 成功标志%s", "ResponseParser_13", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            succ_flag)
                            + String.format(
                            ResManager.loadKDString("返回码：%s", "ResponseParser_14", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_code)
                            + String.format(
                            ResManager.loadKDString("返回信息%s", "ResponseParser_15", "ebg-receipt-banks-bcs-dc",
                                    new Object[0]),
                            ret_info + ext_info));
        }
        // The body must contain ReportFileName, and its trimmed text is the result.
        Element body = JDomExtUtils.getChildElement(root, "body");
        return JDomUtils.getUnNullChildElement(body, "ReportFileName").getTextTrim();
    }

    /**
     * Fetches the named summary file and parses it.
     */
    public static List<FileInfo> fileDownloadAndparse(DownloadListTask task, String file_name) {
        // parseFileContent deletes the downloaded file after reading it, whether the parse
        // succeeds or not.
        return parseFileContent(fileDownload(task, file_name));
    }

    /**
     * Fetches the named file from the bank's push folder into a per-account, per-date folder, and
     * throws if neither download path reports success.
     */
    public static File fileDownload(DownloadListTask task, String file_name) {
        String accNo = task.getAccNo();
        LocalDate transDate = task.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);

        boolean downloadFlag = false;
        BankFtpProperties bankFtpProperties = (BankFtpProperties) EBConfigBuilder.getInstance()
                .buildConfig(BankFtpProperties.class, task.getBankLoginId());
        // ftpPath is used only for SFTP, and when it is empty the root "/" is listed instead.
        String ftpPath = bankFtpProperties.getFtpPath();

        String tempPath = FileStorageUtil.getFileBakPathByAccNoAndDate(BcsDcConstants.VERSION_ID, accNo, transDateStr);
        // The name comes from the bank's reply, so it must resolve inside tempPath before any
        // download writes there.
        checkFileInFolder(tempPath, file_name);
        logger.info("长沙银行银行准备去服务器下载概要文件:" + file_name);
        // 下载概要文件
        if (bankFtpProperties.getReceiptAchieveWay().equals("sftp")) {//sftp下载文件
            downloadFlag = ftpDownload(StringUtils.isEmpty(ftpPath) ? "/" : ftpPath, file_name, tempPath);
        } else if (bankFtpProperties.getReceiptAchieveWay().equals("bank_login")) {//前置机下载文件
            BankReceiptApiUtil bankReceiptApiUtil = new BankReceiptApiUtil(accNo, transDate);
            downloadFlag = bankReceiptApiUtil.downloadReceiptFileWithPath(bankFtpProperties.getFrontProxyPath(),
                    file_name, tempPath);
        }
        if (downloadFlag) {
            logger.info("下载文件" + file_name + "成功..");
        } else {
            throw new ReceiptException(String.format(ResManager.loadKDString(
                    "在长沙银行银行推送目录没有找到%s文件，请检查银行推送路径下是否含有此文件。若有此文件，请核对配置的SFTP路径是否为银行的推送路径。",
                    "ResponseParser_18", "ebg-receipt-banks-bcs-dc", new Object[0]), file_name));
        }

        // parseFileContent checks that this file exists before reading it, and throws if it does
        // not.
        return FileCommonUtils.getFileByPath(tempPath + File.separator + file_name);
    }

    /**
     * Refuses an empty name, or one whose canonical path is not strictly below the folder. For
     * example, "../a.txt" and "sub/../../a.txt" resolve outside and throw, while "a.txt" passes.
     * An IOException while resolving paths is also turned into a ReceiptException.
     */
    private static void checkFileInFolder(String folder, String fileName) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // Adding the separator stops a sibling folder whose name starts with the same text
            // from passing the prefix test, and stops the folder itself from counting as a target.
            if (StringUtils.isEmpty(fileName) || !target.getPath().startsWith(base.getPath() + File.separator)) {
                throw new ReceiptException("概要文件名无效：" + fileName);
            }
        } catch (IOException e) {
            throw new ReceiptException("概要文件名无效：" + fileName, e);
        }
    }

    private static List<FileInfo> parseFileContent(final File sourceFile) {
        List<FileInfo> fileInfos = new ArrayList<>();
        if (sourceFile.exists()) {
            try (InputStream totalFileStream = new FileInputStream(sourceFile)) {
                try (BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(totalFileStream, "GBK"));) {
                    //第一行只记录日志，不解析
                    String firstLine = bufferedReader.readLine();
                    logger.info("读取概要文件第一行：{}", firstLine);
                    // Each line after the first needs at least 25 fields; a shorter line throws,
                    // and the catch below rethrows it as a read failure for the file.
                    String line;
                    //从第二行开始解析文件内容
                    while ((line = bufferedReader.readLine()) != null) {
                        //每行按|拆分字段
                        String[] fields = line.split(BcsDcConstants.SEPARATOR);
                        String host_serial_no = fields[5];//流水号
                        String crdr_flag = fields[23];//标志
                        String amt = fields[24];//金额
                        FileInfo info = new FileInfo();
                        info.setHOST_SERIAL_NO(host_serial_no);
                        info.setCRDR_FLAG(crdr_flag);
                        info.setAMT(amt);
                        fileInfos.add(info);

                    }
                    totalFileStream.close();
                    logger.info("读取概要文件" + sourceFile + "完成");
                }
            } catch (Exception e) {
                // Any failure while reading, including a short line, is wrapped with the file
                // path, and the records gathered so far are discarded.
                throw new ReceiptException(String.format(ResManager.loadKDString("读取概要文件%s异常。",
                        "ResponseParser_19", "ebg-receipt-banks-bcs-dc", new Object[0]), sourceFile), e);
            } finally {
                // The file is removed whether parsing succeeded or failed, so reading the same
                // file again needs a new download.
                boolean isDelete = sourceFile.delete();
                if (isDelete && !sourceFile.exists()) {
                    logger.info("概要文件" + sourceFile + "删除成功");
                }
            }
        } else {
            // A file missing at this point is reported with its full path.
            throw new ReceiptException(String
                    .format(ResManager.loadKDString("概要文件%s不存在。请和银行确认推送路径，和银行是否推送文件",
                            "ResponseParser_20", "ebg-receipt-banks-bcs-dc", new Object[0]), sourceFile));
        }
        return fileInfos;
    }

    /**
     * 串解析成二维数组，跳过第一组字段
     */
    public static String[][] parseTwoDimensionalArray(String serial_record, int recordNum, int fieldNum) {
        // Example: with fieldNum 3, recordNum 2 and serial_record "h1|h2|h3|a1|a2|a3|b1|b2|b3",
        // the rows are {a1,a2,a3} and {b1,b2,b3}. The first three tokens are skipped as the
        // leading group.
        String[][] twoArray = new String[recordNum][fieldNum];
        // The string must hold at least (recordNum + 1) * fieldNum tokens, or the copy loop throws
        // ArrayIndexOutOfBoundsException; extra tokens are ignored.
        String[] allrecord = StringUtils.split(serial_record, "|");

        for (int i = 0; i < recordNum; i++) {
            for (int j = 0; j < fieldNum; j++) {
                twoArray[i][j] = allrecord[(i + 1) * fieldNum + j];
            }
        }
        return twoArray;
    }

    private static boolean ftpDownload(String ftpPath, String orgFileName, String destFolder) {
        ChannelSftp sftp = null;
        boolean downloadFlag = false;
        try {
            // A channel is taken from SFTPUtils only when isAbort says the current one is
            // unusable; if no channel is obtained, the method returns false without listing.
            if (SFTPUtils.getInstance().isAbort(sftp)) {
                sftp = SFTPUtils.getInstance().getSftp();
            }
            if (sftp != null) {
                @SuppressWarnings("rawtypes")
                Vector vector = sftp.ls(ftpPath);
                if (Objects.nonNull(vector) && vector.size() > 0) {
                    for (Object o : vector) {
                        ChannelSftp.LsEntry file = (ChannelSftp.LsEntry) o;
                        // At most one entry in a directory listing can match the exact file name,
                        // so that download's result is what the method returns.
                        if (file.getFilename().equals(orgFileName)) {
                            downloadFlag = SFTPUtils.getInstance().downloadSingleFile(ftpPath, orgFileName, destFolder,
                                    sftp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any SFTP error becomes a ReceiptException with a message built by ErrorMsgUtil,
            // instead of a false result.
            String msg = ErrorMsgUtil.getSFTPErrorMSG("", e.getMessage());
            throw new ReceiptException(msg, e);
        } finally {
            // The channel is passed to SFTPUtils.close whether the download succeeded or failed.
            SFTPUtils.getInstance().close(sftp);
        }
        return downloadFlag;
    }
}
