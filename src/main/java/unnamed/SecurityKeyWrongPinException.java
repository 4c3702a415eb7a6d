package unnamed;

/**
 * The security key refused the PIN.
 */
public final class SecurityKeyWrongPinException extends Exception {
    public SecurityKeyWrongPinException(String message) {
        super(message);
    }
}
