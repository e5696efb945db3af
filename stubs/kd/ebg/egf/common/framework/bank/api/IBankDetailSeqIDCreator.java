package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the host platform's IBankDetailSeqIDCreator marker type.
 */
public interface IBankDetailSeqIDCreator {
}
