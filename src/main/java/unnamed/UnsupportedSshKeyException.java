package unnamed;

/**
 * An SSH key of a type or format this app does not read.
 */
public final class UnsupportedSshKeyException extends Exception {
    public UnsupportedSshKeyException(String message) {
        super(message);
    }
}
