package unnamed;

/**
 * Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum StreamError {
    DAMAGED,
    /**
     * DAMAGED has ordinal 0 and AUTH_FAILED has ordinal 1.
     */
    AUTH_FAILED;
}
