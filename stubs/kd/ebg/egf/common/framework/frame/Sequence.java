package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the host platform's sequence generator.
 */
public class Sequence {
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() * 1000);

    /**
     * A 16-digit id, unique within this process.
     */
    public static String gen16Sequence() {
        return String.format("%016d", NEXT.incrementAndGet() % 10_000_000_000_000_000L);
    }
}
