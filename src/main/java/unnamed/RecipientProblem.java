package unnamed;

/**
 * Why a recipient could not be read or fetched; the last seven are GitHub key fetches. Declaration order fixes the ordinal() values that ErrorMessages branches on.
 */
public enum RecipientProblem {
    EMPTY,
    BAD_QUANTUM_SAFE,
    BAD_HARDWARE_TAG,
    BAD_YUBIKEY,
    BAD_AGE,
    BAD_SSH,
    BAD_SSH_ED25519,
    UNRECOGNIZED,
    INVALID_USERNAME,
    NO_KEYS,
    NO_USABLE_KEYS,
    HTTP_ERROR,
    EMPTY_RESPONSE,
    NETWORK,
    /**
     * New constants go after TOO_LARGE so that earlier ordinal() values keep their meaning.
     */
    TOO_LARGE;
}
