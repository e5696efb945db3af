package kd.ebg.receipt.common.framework.properties;

/**
 * Stand-in for the host platform's kinds of bank property.
 */
public enum BankPropertyConfigType {
    COMMON_PARAM("common_param");

    private final String name;

    BankPropertyConfigType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
