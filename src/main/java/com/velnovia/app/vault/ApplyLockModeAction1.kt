package com.velnovia.app.vault

/** Application stage for [VaultViewModel.applyLockMode] (split from VaultViewModel). */
internal class ApplyLockModeAction1(private val viewModel: VaultViewModel) {
    /**
     * Removes both the stored plain key blob and the Keystore key it was wrapped under, so neither
     * copy outlives the other.
     */
    suspend fun execute() {
                viewModel.vault.deletePlainKeyBlob()
                KeystoreMasterKey.deletePlain()
            }
}
