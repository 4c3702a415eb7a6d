/*
 * Wraps the existing vault key with a new secret, stores the blob and the secret's kind, and then
 * zeroes the key array.
 */
package com.velnovia.app.vault

import unnamed.AppPasswordKeys

/** Application stage for [VaultViewModel.enrollPassword] (split from VaultViewModel). */
internal class EnrollPasswordAction(
    private val secret: CharArray,
    private val vk: ByteArray,
    private val viewModel: VaultViewModel,
    private val kind: String,
) {
    suspend fun execute() {
                viewModel.vault.writePasswordKeyBlob(AppPasswordKeys.wrapAppPassword(secret, vk))
                viewModel.vault.setUnlockSecretKind(kind)
                // vk is the caller's array, so the caller must not reuse it after execute.
                vk.fill(0)
            }
}
