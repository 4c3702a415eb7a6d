package unnamed;

/**
 * An SSH key whose values are invalid.
 */
public final class InvalidSshKeyException extends Exception {
    /**
     * Only a message is carried; no cause is kept.
     */
    public InvalidSshKeyException(String message) {
        super(message);
    }
}
