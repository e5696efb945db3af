package kd.ebg.egf.common.model.bank.login;

/**
 * Stand-in for the host platform's description of one bank-login field.
 */
public class BankLoginConfig {
    private final String key;
    private final String name;
    private final String desc;
    private final String defaultValue;
    private final boolean required;
    private final boolean encrypted;
    private boolean integer;
    private int maxValueNum;
    private boolean readOnly;

    public BankLoginConfig(String key, String name, String desc, String defaultValue, boolean required,
            boolean encrypted) {
        this.key = key;
        this.name = name;
        this.desc = desc;
        this.defaultValue = defaultValue;
        this.required = required;
        this.encrypted = encrypted;
    }

    public BankLoginConfig set2Integer() {
        integer = true;
        return this;
    }

    public BankLoginConfig set2MaxValueNum(int maxValueNum) {
        this.maxValueNum = maxValueNum;
        return this;
    }

    public BankLoginConfig set2ReadOnly() {
        readOnly = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isInteger() {
        return integer;
    }

    public int getMaxValueNum() {
        return maxValueNum;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
