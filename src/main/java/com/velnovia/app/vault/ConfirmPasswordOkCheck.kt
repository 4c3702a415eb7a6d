/*
 * Reports whether the given secret opens the stored password blob: true only when a blob exists
 * and chooseKeyStrategy returns an AppPasswordUnlock.
 */
package com.velnovia.app.vault

import unnamed.AppPasswordKeys
import unnamed.AppPasswordUnlock

/** Application stage for [VaultViewModel.confirmPassword] (split from VaultViewModel). */
internal class ConfirmPasswordOkCheck(
    private val viewModel: VaultViewModel,
    private val secret: CharArray,
) {
    suspend fun execute(): Boolean {
                // With no stored blob the check returns false without attempting a read.
                val blob = if (viewModel.vault.passwordKeyBlobExists()) viewModel.vault.readPasswordKeyBlob() else null
                return blob != null && AppPasswordKeys.chooseKeyStrategy(secret, blob, null) is AppPasswordUnlock
            }
}
