package unnamed;

/**
 * An encrypted SSH private key that did not decrypt.
 */
public final class SshKeyDecryptException extends Exception {
    public SshKeyDecryptException(String message) {
        super(message);
    }
}
