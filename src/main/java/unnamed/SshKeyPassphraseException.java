package unnamed;

/**
 * An encrypted SSH private key opened with a wrong or missing passphrase.
 */
public final class SshKeyPassphraseException extends Exception {
    public SshKeyPassphraseException(String message) {
        super(message);
    }
}
