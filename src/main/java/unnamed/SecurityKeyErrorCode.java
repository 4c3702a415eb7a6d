package unnamed;

/**
 * What a security key error is. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum SecurityKeyErrorCode {
    BAD_RESPONSE,
    NO_PIN_SET,
    KEY_ERROR;
}
