package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Stand-in for the host platform's factory of bank-login fields.
 */
public class BankLoginConfigUtil {

    public static BankLoginConfig getBankLoginConfig(String key, String name, String desc, String defaultValue,
            boolean required, boolean encrypted) {
        return new BankLoginConfig(key, name, desc, defaultValue, required, encrypted);
    }

    public static BankLoginConfig getBankLoginConfig(String key, String name, String defaultValue) {
        return getBankLoginConfig(key, name, "", defaultValue, false, false);
    }
}
