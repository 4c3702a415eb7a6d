package unnamed

/**
 * A security key that could not be reached or used over NFC; [code] is the card's status word
 * where one applies.
 */
class UnsupportedKeyException(
    message: String,
    cause: Throwable? = null,
    @JvmField val reason: NfcProblem = NfcProblem.TAG_LOST,
    @JvmField val code: Int = 0,
) : Exception(message, cause)
