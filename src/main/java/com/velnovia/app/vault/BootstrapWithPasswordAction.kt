/*
 * Wraps a fresh vault key with the given secret, records the secret's kind, sets the lock mode to
 * OFF and then bootstraps the vault with that key.
 */
package com.velnovia.app.vault

import unnamed.AppPasswordKeys

/** Application stage for [VaultViewModel.bootstrapWithPassword] (split from VaultViewModel). */
internal class BootstrapWithPasswordAction(
    private val viewModel: VaultViewModel,
    private val secret: CharArray,
    private val kind: String,
) {
    suspend fun execute() {
                val key = VaultCrypto.randomKey()
                viewModel.vault.writePasswordKeyBlob(AppPasswordKeys.wrapAppPassword(secret, key))
                viewModel.vault.setUnlockSecretKind(kind)
                // With mode OFF, the vault key is held only by the password blob written above.
                viewModel.vault.setAuthMode(LockMode.OFF)
                viewModel.vault.bootstrap(key)
                key.fill(0)
            }
}
