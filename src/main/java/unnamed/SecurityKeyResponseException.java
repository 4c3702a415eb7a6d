package unnamed;

/**
 * A security key answer that does not follow the protocol.
 */
public final class SecurityKeyResponseException extends Exception {
    public SecurityKeyResponseException(String message) {
        super(message);
    }
}
