package unnamed

import javax.crypto.KeyGenerator

/** Replaces the keystore key that only strong biometrics unlock. */
fun createBiometricOnlyKey() {
    // Deleting first means the new key replaces any key under this alias.
    VaultKeys.deleteKeyAlias("com.velnovia.app.vault.master.biometriconly")
    val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
    generator.init(VaultKeys.buildBiometricOnlyKeySpec(false))
    generator.generateKey()
}
