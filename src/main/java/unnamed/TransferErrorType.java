package unnamed;

/**
 * Why a phone-to-phone transfer over the local network failed. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum TransferErrorType {
    /**
     * Add new kinds after UNREACHABLE so existing ordinals keep their meaning.
     */
    NOT_AN_INVITE,
    DAMAGED_INVITE,
    PROTOCOL,
    WRONG_TOKEN,
    TOO_LARGE,
    CLOSED,
    REFUSED,
    UNREACHABLE;
}
