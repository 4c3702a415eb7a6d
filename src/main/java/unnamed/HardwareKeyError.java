package unnamed;

/**
 * Why the authentication for a hardware-backed key failed. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum HardwareKeyError {
    /**
     * New constants go at the end so the existing ordinals keep their meaning.
     */
    APP_NOT_OPEN,
    CANCELLED,
    TIMED_OUT,
    FAILED;
}
