package kd.ebg.receipt.common.framework.receipt.util;

import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

/**
 * Stand-in for the host platform's settings builder; every bank login shares the one settings
 * store.
 */
public class EBConfigBuilder {
    private static final EBConfigBuilder INSTANCE = new EBConfigBuilder();

    public static EBConfigBuilder getInstance() {
        return INSTANCE;
    }

    public Object buildConfig(Class<?> configClass, String bankLoginId) {
        try {
            return configClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ReceiptException(e);
        }
    }
}
