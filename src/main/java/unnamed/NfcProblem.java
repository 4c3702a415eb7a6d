package unnamed;

/**
 * Why reaching a security key over NFC failed. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum NfcProblem {
    /**
     * New values go after HOLD_AGAIN only: inserting one shifts the ordinals ErrorMessages
     * branches on.
     */
    NO_NFC,
    NFC_OFF,
    NOT_ISO_DEP,
    READER_FAILED,
    TAG_LOST,
    NOT_FIDO,
    BAD_RESPONSE,
    TIMEOUT,
    MALFORMED_RESPONSE,
    STATUS,
    HOLD_AGAIN;
}
