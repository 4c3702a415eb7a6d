package com.velnovia.app.vault

import com.velnovia.app.security.PasswordVault

/** Application stage for [VaultViewModel.confirmPassword] (split from VaultViewModel). */
internal class ConfirmPasswordOkCheck(
    private val viewModel: VaultViewModel,
    private val secret: CharArray,
) {
    suspend fun execute(): Boolean {
                val blob = if (viewModel.vault.passwordKeyBlobExists()) viewModel.vault.readPasswordKeyBlob() else null
                // False when no password blob exists; only a Real outcome counts, so any other
                // unlock result is rejected.
                return blob != null && PasswordVault.tryUnlock(secret, blob, null) is PasswordVault.Outcome.Real
            }
}
