package unnamed;

/**
 * Holds a VaultStatus reason next to the message, so callers can branch on the kind of failure.
 */
public final class SealException extends Exception {
    public final VaultStatus reason;

    public SealException(String message, Throwable cause, VaultStatus reason) {
        super(message, cause);
        this.reason = reason;
    }

    // Bit 2 of the mask drops the cause; bit 4 selects DAMAGED, otherwise NOT_SEALED.
    public SealException(String message, Exception cause, int mask) {
        super(message, (mask & 2) != 0 ? null : cause);
        reason = (mask & 4) != 0 ? VaultStatus.DAMAGED : VaultStatus.NOT_SEALED;
    }
}
