package kd.ebg.receipt.common.framework.bank.meta;

import java.util.List;

import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

/**
 * Stand-in for the host platform's view of a bank version: what it reads from a plug-in.
 */
public interface BankMetaDataCollector {

    BankVersionMetaInfo getBankVersionMetaInfo();

    List<BankLoginConfig> getBankLoginExtraConfig();

    List<BankLoginConfig> getBankLoginReceiptBaseConfig();

    List<Class<? extends IBankService>> getBizImplClasses();

    List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();

    List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();

    BankPropertyConfig getPropertyConfig();
}
