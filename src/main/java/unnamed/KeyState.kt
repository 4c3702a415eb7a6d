package unnamed

/** The state of the biometric-only keystore key. */
enum class KeyState { VALID, MISSING, INVALIDATED }
