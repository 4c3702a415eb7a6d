package unnamed

/** State of the biometric-only keystore key. */
object BiometricKeyCheck {
    /**
     * Reads the state on every call; nothing is cached.
     */
    @JvmStatic
    fun state(): KeyState = VaultKeys.getKeyState()
}
