package com.velnovia.app.vault

/** Application stage for [VaultViewModel.removeDuress] (split from VaultViewModel). */
internal class RemoveDuressAction(private val viewModel: VaultViewModel) {
    suspend fun execute() {
                // Only the duress blob is removed; the password blob stays.
                viewModel.vault.deleteDuressBlob()
            }
}
