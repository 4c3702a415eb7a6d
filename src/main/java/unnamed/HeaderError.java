package unnamed;

/**
 * Why an age header was rejected. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum HeaderError {
    /**
     * New kinds go at the end so the earlier ordinals stay the same.
     */
    DAMAGED,
    NOT_AGE,
    TOO_LARGE,
    BAD_MAC,
    SCRYPT_NOT_ALONE,
    TRUNCATED;
}
