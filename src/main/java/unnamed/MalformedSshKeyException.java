package unnamed;

/**
 * An SSH key whose encoding is malformed.
 */
public final class MalformedSshKeyException extends Exception {
    /**
     * Only a message is carried; no cause is kept.
     */
    public MalformedSshKeyException(String message) {
        super(message);
    }
}
