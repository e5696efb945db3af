package kd.ebg.receipt.common.framework.properties;

import java.util.List;

/**
 * Stand-in for the host platform's bank property item; builder() gives an instance whose setters
 * chain. The host's settings store is stood in for by Java system properties.
 */
public class PropertyConfigItem {
    private String key;
    private String name;
    private String desc;
    private List<String> sourceNames;
    private List<String> sourceValues;
    private List<String> defaultValues;
    private String type;

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public PropertyConfigItem key(String key) {
        this.key = key;
        return this;
    }

    public PropertyConfigItem name(String name) {
        this.name = name;
        return this;
    }

    public PropertyConfigItem desc(String desc) {
        this.desc = desc;
        return this;
    }

    public PropertyConfigItem sourceNames(List<String> sourceNames) {
        this.sourceNames = sourceNames;
        return this;
    }

    public PropertyConfigItem sourceValues(List<String> sourceValues) {
        this.sourceValues = sourceValues;
        return this;
    }

    public PropertyConfigItem defaultValues(List<String> defaultValues) {
        this.defaultValues = defaultValues;
        return this;
    }

    public PropertyConfigItem type(String type) {
        this.type = type;
        return this;
    }

    public PropertyConfigItem build() {
        return this;
    }

    /**
     * The value set under the item's key, else its first default value.
     */
    public String getCurrentValue() {
        return System.getProperty(key, defaultValues.get(0));
    }
}
