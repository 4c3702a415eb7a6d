/*
 * Generates a fresh vault key, wraps it with a newly generated plain keystore key, stores that
 * blob and sets device-credential unlock before bootstrapping the vault.
 */
package com.velnovia.app.vault

/** Application stage for [VaultViewModel.bootstrapWithDeviceCredential] (split from VaultViewModel). */
internal class BootstrapWithDeviceCredentialAction(private val viewModel: VaultViewModel) {
    suspend fun execute() {
                val key = VaultCrypto.randomKey()
                KeystoreMasterKey.generatePlain()
                val cipher = KeystoreMasterKey.wrapCipherPlain()
                viewModel.vault.writePlainKeyBlob(cipher.iv + cipher.doFinal(key))
                viewModel.vault.setAuthMode(LockMode.DEVICE_CREDENTIAL)
                viewModel.vault.bootstrap(key)
                // Wipes the in-memory key only after it has been wrapped and handed to bootstrap.
                key.fill(0)
            }
}
