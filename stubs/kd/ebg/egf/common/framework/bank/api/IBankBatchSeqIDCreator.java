package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the host platform's IBankBatchSeqIDCreator marker type.
 */
public interface IBankBatchSeqIDCreator {
}
