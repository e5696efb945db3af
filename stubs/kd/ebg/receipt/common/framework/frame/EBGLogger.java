package kd.ebg.receipt.common.framework.frame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's logger; it hands on to SLF4J.
 */
public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger(LoggerFactory.getLogger(EBGLogger.class));

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> cls) {
        return new EBGLogger(LoggerFactory.getLogger(cls));
    }

    public void info(String format, Object... args) {
        logger.info(format, args);
    }

    public void error(String msg) {
        logger.error(msg);
    }
}
