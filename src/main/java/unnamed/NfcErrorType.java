/*
 * Eleven categories of NFC failure, declared in a fixed order that ordinal() reflects.
 */
package unnamed;

public enum NfcErrorType {
    NO_NFC,
    NFC_OFF,
    NOT_ISO_DEP,
    READER_FAILED,
    COMMUNICATION,
    SELECT_FAILED,
    TOO_LARGE,
    TIMED_OUT,
    CHAINING,
    TRANSPORT,
    HOLD_AGAIN
}
