/*
 * Creates a fresh vault key, wraps it with the caller's authenticated cipher, stores the wrapped
 * blob and sets the vault to biometric unlock before bootstrapping it.
 */
package com.velnovia.app.vault

import javax.crypto.Cipher

/** Application stage for [VaultViewModel.bootstrap] (split from VaultViewModel). */
internal class BootstrapAction(private val authed: Cipher, private val viewModel: VaultViewModel) {
    suspend fun execute() {
                val key = VaultCrypto.randomKey()
                val wrapped = authed.doFinal(key)
                val iv = authed.iv
                // The blob is stored as the cipher's IV followed by the ciphertext, so a reader
                // must split it in that order.
                viewModel.vault.writeKeyBlob(iv + wrapped)
                viewModel.vault.setAuthMode(LockMode.BIOMETRIC)
                viewModel.vault.bootstrap(key)
            }
}
