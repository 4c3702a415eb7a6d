package unnamed;

/**
 * An encrypted SSH private key whose key derivation is unsupported or invalid.
 */
public final class SshKdfException extends Exception {
    public SshKdfException(String message) {
        super(message);
    }
}
