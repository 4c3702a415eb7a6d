package unnamed

/**
 * How the vault key is unlocked: OFF with the app password/PIN, BIOMETRIC with biometrics or the
 * device credential, BIOMETRIC_ONLY with strong biometrics alone, DEVICE_CREDENTIAL with the
 * keystore key that the device lock guards.
 */
enum class AuthMode { OFF, BIOMETRIC, BIOMETRIC_ONLY, DEVICE_CREDENTIAL }
