package unnamed

/** Why a biometric unlock could not be used. */
enum class LockReason { CHANGED, UNAVAILABLE, LOCKOUT }
