package unnamed;

/**
 * A phone-to-phone transfer over the local network that failed; without a kind it is a protocol
 * error.
 */
public final class TransferException extends Exception {
    public final TransferErrorType kind;

    /**
     * Failures built without a kind are classed as PROTOCOL, so pass a kind for any other cause.
     */
    public TransferException(String message) {
        this(message, TransferErrorType.PROTOCOL);
    }

    public TransferException(String message, TransferErrorType kind) {
        super(message);
        this.kind = kind;
    }
}
