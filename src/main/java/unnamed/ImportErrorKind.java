package unnamed;

/**
 * Why a secret key could not be imported. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum ImportErrorKind {
    PASSPHRASE_REQUIRED,
    WRONG_PASSPHRASE,
    UNSUPPORTED,
    /**
     * New constants go at the end so existing ordinals stay unchanged.
     */
    MALFORMED;
}
