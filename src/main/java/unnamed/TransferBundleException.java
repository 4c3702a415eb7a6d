package unnamed;

/**
 * A received identity transfer that could not be opened.
 */
public final class TransferBundleException extends Exception {
    /**
     * Set once at construction; callers branch on it, not on the message.
     */
    public final TransferBundleError kind;

    public TransferBundleException(String message, TransferBundleError kind) {
        super(message);
        this.kind = kind;
    }
}
