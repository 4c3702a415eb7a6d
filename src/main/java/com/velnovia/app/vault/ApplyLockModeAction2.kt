package com.velnovia.app.vault

/** Application stage for [VaultViewModel.applyLockMode] (split from VaultViewModel). */
internal class ApplyLockModeAction2(private val viewModel: VaultViewModel) {
    /**
     * Same teardown as the other lock mode stage: drop the plain key blob, then its Keystore key.
     */
    suspend fun execute() {
                viewModel.vault.deletePlainKeyBlob()
                KeystoreMasterKey.deletePlain()
            }
}
