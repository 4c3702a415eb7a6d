package unnamed

/** The password opened the vault's password blob: [blob] is the vault key; [requiresBiometric] asks for a rewrap. */
class AppPasswordUnlock(@JvmField val blob: ByteArray, @JvmField val requiresBiometric: Boolean) : UnlockStrategy {
    /**
     * Zeroes the key bytes in place; the array holds no key afterwards.
     */
    override fun clear() = blob.fill(0)
}
