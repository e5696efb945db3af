package kd.ebg.egf.common.framework.bank.api;

/**
 * Stand-in for the host platform's IBankService marker type.
 */
public interface IBankService {
}
