package unnamed;

/**
 * An RSA-OAEP unwrap that failed.
 */
public final class RsaUnwrapException extends Exception {
    public RsaUnwrapException(String message, Throwable cause) {
        super(message, cause);
    }
}
