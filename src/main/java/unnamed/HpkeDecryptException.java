package unnamed;

/**
 * An HPKE ciphertext that failed to open.
 */
public final class HpkeDecryptException extends HpkeException {
    /**
     * Being an HpkeException, it is also an IOException for callers that catch that.
     */
    public HpkeDecryptException(String message) {
        super(message);
    }
}
