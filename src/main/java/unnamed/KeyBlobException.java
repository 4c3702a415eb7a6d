package unnamed;

/**
 * An app password key blob that cannot be used: damaged, or its device key is gone.
 */
public final class KeyBlobException extends Exception {
    /**
     * True only when the two-argument constructor is given true. The one-argument form always
     * means damaged.
     */
    public final boolean deviceKeyMissing;

    public KeyBlobException(String message) {
        this(message, false);
    }

    public KeyBlobException(String message, boolean deviceKeyMissing) {
        super(message);
        this.deviceKeyMissing = deviceKeyMissing;
    }
}
