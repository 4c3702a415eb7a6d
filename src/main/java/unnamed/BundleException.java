package unnamed;

/**
 * A damaged signed bundle.
 */
public final class BundleException extends Exception {
    public BundleException(String message) {
        // Only the message is kept; there is no cause.
        super(message);
    }
}
