package com.velnovia.app.vault

/** Application stage for [VaultViewModel.removePassword] (split from VaultViewModel). */
internal class RemovePasswordAction(private val viewModel: VaultViewModel) {
    suspend fun execute() {
                viewModel.vault.deletePasswordKeyBlob()
                viewModel.vault.deleteDuressBlob()   // decoy rides the password
                // Clearing the secret kind marks that no password is enrolled.
                viewModel.vault.setUnlockSecretKind(null)
            }
}
