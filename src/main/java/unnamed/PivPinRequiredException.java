package unnamed;

/**
 * The YubiKey PIV application needs its PIN for this operation.
 */
public final class PivPinRequiredException extends Exception {
    /**
     * Thrown when the card answers 6982; the type alone carries the meaning.
     */
    public PivPinRequiredException() {
    }
}
