package unnamed

/** What a password opened: the vault key, the duress KEK, or nothing. */
sealed interface UnlockStrategy {
    /** Zeroes the secret it holds. */
    fun clear()
}
