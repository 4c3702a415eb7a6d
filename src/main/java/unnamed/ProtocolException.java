package unnamed;

/**
 * A malformed SSH signature.
 */
public final class ProtocolException extends Exception {
    /**
     * This is not java.net.ProtocolException, so imports have to name this package's class.
     */
    public ProtocolException(String message) {
        super(message);
    }
}
