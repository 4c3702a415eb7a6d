package unnamed;

/**
 * An age encryption or decryption that failed; the cause, if any, says why.
 */
public final class CryptoOperationException extends Exception {
    public final AgeError kind;

    public CryptoOperationException(AgeError kind) {
        // The message is only the AgeError name, so the cause carries any detail.
        super(kind.name());
        this.kind = kind;
    }

    public CryptoOperationException(AgeError kind, Throwable cause) {
        super(kind.name(), cause);
        this.kind = kind;
    }
}
