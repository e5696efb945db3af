package kd.ebg.receipt.business.receipt.query;

import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * Stand-in for the host platform's file-receipt service, which a plug-in only registers.
 */
public class FileReceiptImpl implements IBankService {
}
