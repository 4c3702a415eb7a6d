/*
 * Waits out a grace period, then locks the vault and clears the pending lock job.
 */
package com.velnovia.app.vault

import kotlinx.coroutines.delay

/** Application stage for [VaultViewModel.onEnterBackground] (split from VaultViewModel). */
internal class OnEnterBackgroundAction(private val graceMillis: Long, private val viewModel: VaultViewModel) {
    suspend fun execute() {
                // delay is cancellable, so cancelling the job during the grace period skips the
                // lock.
                delay(graceMillis)
                viewModel.vault.lock()
                viewModel.pendingLockJob = null
            }
}
