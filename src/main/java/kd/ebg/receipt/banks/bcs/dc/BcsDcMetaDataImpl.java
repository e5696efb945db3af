/*
 * Registers the BCS_DC bank version with the receipt framework. baseConfigInit and metaDataInit
 * fill the inherited template fields with the TCP protocol, a timeout, the GBK charset and the
 * bank's names. getBankVersionMetaInfo builds the same identity as a separate object and adds a
 * concurrency count read from a system property. The remaining overrides supply the extra login
 * fields, the receipt service classes, and a BankBusinessConfig for the property settings, and
 * they return empty lists for the base receipt login fields and the sequence-ID creators.
 */
package kd.ebg.receipt.banks.bcs.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.receipt.banks.bcs.dc.constant.BcsDcConstants;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.BankReceiptDownloadImpl;
import kd.ebg.receipt.banks.bcs.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.BankVersionMetaInfo;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class BcsDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    public static final String TERMID = "termid";

    /**
     * Sets the transport to TCP, the timeout to 3 and the charset to GBK; the unit of the timeout
     * is decided by the template.
     */
    public void baseConfigInit() {
        setExchangeProtocol("TCP");
        setTimeOut(3);
        setCharSet("GBK");
    }

    public void metaDataInit() {
        setBankName(ResManager.loadKDString("长沙银行", "BcsDcMetaDataImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0]));
        setBankVersionID(BcsDcConstants.VERSION_ID);
        setBankShortName("BCS");
        setBankVersionName(ResManager.loadKDString("长沙银行直联版", "BcsDcMetaDataImpl_1", "ebg-receipt-banks-bcs-dc", new Object[0]));
        setDescription(ResManager.loadKDString("长沙银行", "BcsDcMetaDataImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0]));
        setKeyNames(Lists.newArrayList(ResManager.loadKDString("长沙银行", "BcsDcMetaDataImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0])));
    }

    @Override
    public BankVersionMetaInfo getBankVersionMetaInfo() {

        // The property key is "BCS_DC_concurrentCount", so starting the JVM with
        // -DBCS_DC_concurrentCount=4 gives 4.
        String concurrentCountProperty = BcsDcConstants.VERSION_ID+"_"+"concurrentCount";
        int concurrentCount = 0;
        // An unset or empty property leaves 0, and text that does not parse, such as "four",
        // raises NumberFormatException, which the empty catch swallows, so the count also stays 0.
        try {
            if (!StringUtils.isEmpty(System.getProperty(concurrentCountProperty))) {
                concurrentCount = Integer.parseInt(System.getProperty(concurrentCountProperty));
            }
        } catch (Exception e) {
        }

        // These identifiers repeat the values set in metaDataInit; both must be changed together.
        return BankVersionMetaInfo
                .builder()
                .bankShortName("BCS")
                .bankName(ResManager.loadKDString("长沙银行", "BcsDcMetaDataImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0]))
                .bankVersionID(BcsDcConstants.VERSION_ID)
                .bankVersionName(ResManager.loadKDString("长沙银行直联版", "BcsDcMetaDataImpl_1", "ebg-receipt-banks-bcs-dc", new Object[0]))
                .description(ResManager.loadKDString("长沙银行", "BcsDcMetaDataImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0]))
                .keyNames(Lists.newArrayList(ResManager.loadKDString("长沙银行", "BcsDcMetaDataImpl_0", "ebg-receipt-banks-bcs-dc", new Object[0])))
                .concurrentCount(concurrentCount)
                .build();
    }

    /**
     * Serves as the key and the default value of the cross-bank flag below; the field's help text
     * says the test environment uses 1 instead.
     */
    public static final String ACROSS="ACROSS";
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        BankLoginConfig across = BankLoginConfigUtil.getBankLoginConfig("ACROSS",
                ResManager.loadKDString("支持跨行代发标志", "BcsDcMetaDataImpl_2", "ebg-receipt-banks-bcs-dc", new Object[0]),
                ResManager.loadKDString("正式环境填写ACROSS,测试环境填写1", "BcsDcMetaDataImpl_3", "ebg-receipt-banks-bcs-dc", new Object[0]),ACROSS,false,false);

        // The proxy port defaults to "2359", must be an integer, and is capped at 65535, the
        // highest TCP port number.
        BankLoginConfig frontProxy_Port = BankLoginConfigUtil.getBankLoginConfig("frontProxy_Port",
                ResManager.loadKDString("金蝶代理服务器端口号", "BcsDcMetaDataImpl_4", "ebg-receipt-banks-bcs-dc", new Object[0]),
                ResManager.loadKDString("批量付款和交易明细业务所需", "BcsDcMetaDataImpl_5", "ebg-receipt-banks-bcs-dc", new Object[0]),"2359",false,false).set2Integer().set2MaxValueNum(65535);

        // The protocol is fixed to "http" and is read-only, so users can see it but not edit it.
        BankLoginConfig frontProxyProtocol = BankLoginConfigUtil.getBankLoginConfig("frontProxyProtocol",
                ResManager.loadKDString("金蝶代理服务器通讯协议", "BcsDcMetaDataImpl_6", "ebg-receipt-banks-bcs-dc", new Object[0]),"http").set2ReadOnly();
        // The proxy timeout shows "5" as read-only; its label gives the unit as minutes.
        BankLoginConfig timeout = BankLoginConfigUtil.getBankLoginConfig("timeout",
                ResManager.loadKDString("金蝶代理服务器超时时间(min)", "BcsDcMetaDataImpl_7", "ebg-receipt-banks-bcs-dc", new Object[0]),"5").set2ReadOnly();
        return Lists.newArrayList(across,frontProxy_Port,frontProxyProtocol,timeout);
    }

    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {
        // This version defines no base receipt login fields.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Lists the service classes this version offers: receipt list fetching, receipt download,
        // and the shared FileReceiptImpl.
        return Lists.newArrayList(
                BankReceiptFetchListImpl.class,
                BankReceiptDownloadImpl.class,
                FileReceiptImpl.class
        );
    }

    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        // No batch or detail sequence-ID creators are registered for this version.
        return Lists.newArrayList();
    }

    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();

    }

    @Override
    public BankPropertyConfig getPropertyConfig() {
        // A new config object is returned on each call, but its item is static, so every instance
        // shares one setting value.
        return new BankBusinessConfig();
    }
}
