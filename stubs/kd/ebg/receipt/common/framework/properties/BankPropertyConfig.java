package kd.ebg.receipt.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's base of a bank version's property settings.
 */
public abstract class BankPropertyConfig {

    public abstract String getBankVersionID();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /**
     * The platform adds no items of its own here; the list is new and mutable on every call.
     */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems() {
        return new ArrayList<>();
    }
}
