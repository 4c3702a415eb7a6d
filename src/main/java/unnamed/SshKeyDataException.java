package unnamed;

/**
 * An SSH key whose key data is damaged.
 */
public final class SshKeyDataException extends Exception {
    public SshKeyDataException(String message) {
        super(message);
    }
}
