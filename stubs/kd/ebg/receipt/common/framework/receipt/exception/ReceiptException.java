package kd.ebg.receipt.common.framework.receipt.exception;

/**
 * Stand-in for the host platform's receipt failure.
 */
public class ReceiptException extends RuntimeException {

    public ReceiptException(String message) {
        super(message);
    }

    public ReceiptException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReceiptException(Throwable cause) {
        super(cause);
    }
}
