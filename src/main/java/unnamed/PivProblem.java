package unnamed;

/**
 * Why a YubiKey PIV operation failed. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum PivProblem {
    /**
     * New values go after HOLD_AGAIN only: inserting one shifts the ordinals ErrorMessages
     * branches on.
     */
    NOT_PIV,
    PIN_CHECK_FAILED,
    NO_KEY_IN_SLOT,
    NOT_P256,
    REFUSED,
    BAD_ANSWER,
    KEY_MISMATCH,
    WRONG_YUBIKEY,
    APP_NOT_OPEN,
    NO_NFC,
    NFC_OFF,
    READER_FAILED,
    NOT_SMART_CARD,
    MOVED_AWAY,
    HOLD_AGAIN;
}
