package unnamed;

/**
 * A signature by a hardware-backed keystore key failed; the cause may carry a keystore error code.
 */
public final class HardwareSignException extends Exception {
    /**
     * The cause is kept so its keystore error code can still be read.
     */
    public HardwareSignException(String message, Throwable cause) {
        super(message, cause);
    }
}
