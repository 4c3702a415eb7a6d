package unnamed;

/**
 * Why a received identity transfer could not be opened. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum TransferBundleError {
    /**
     * Add new values only at the end, because reordering shifts the ordinals.
     */
    NOT_TRANSFER,
    TOO_MANY,
    NEWER_VERSION,
    WRONG_SESSION,
    NOT_RECIPIENT;
}
