/*
 * Unlocks the vault on the IO dispatcher and reports the outcome through the view model. It
 * refuses while a lockout runs, flags a password that breaks the policy, then acts on the returned
 * strategy. Key strategies finish the unlock and are cleared; no key shows an error or erases the
 * vault.
 */
package unnamed

import android.app.Application
import com.velnovia.app.R
import java.nio.CharBuffer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Unlocks the vault with the entered password unless a lockout is still running.
 * The password buffer is wiped when done.
 */
internal class VaultUnlockCoroutine(
    private val viewModel: VaultSettingsViewModel,
    private val password: CharArray,
) {
    suspend operator fun invoke() {
        viewModel.setBusy(true)
        val vault = viewModel.vault
        viewModel.setErrorMessage(null)
        try {
            val lockoutMillis = vault.lockout.remainingMillis()
            if (lockoutMillis > 0) {
                viewModel.setErrorMessage(AttemptLimiter.format(viewModel.getApplication<Application>(), lockoutMillis))
                return
            }
            val passwordCharBuffer = CharBuffer.wrap(password)
            // The policy result is non-null when the password breaks it; this flag only changes
            // what onUnlocked is told and never blocks the unlock.
            val weakPassword =
                AppPasswordKeys.validatePolicy(passwordCharBuffer, vault.credentialType() ?: "password") != null

            // counts failed attempts while the unlock runs
            val failedAttempts = Ref.IntRef()
            val strategy: UnlockStrategy =
                withContext(Dispatchers.IO, UnlockTask(failedAttempts, viewModel, password, null, 16))
            when (strategy) {
                is AppPasswordUnlock -> {
                    try {
                        val enabled: Boolean =
                            withContext(Dispatchers.IO, UnlockTask(viewModel, strategy, password, null, 15))
                        viewModel.biometricPending.value = enabled
                        viewModel.setPendingKey(null)
                    } finally {
                        // Cleared in finally so it happens even when the IO step throws;
                        // onUnlocked is then skipped and the catch shows the unlock-failed
                        // message.
                        strategy.clear()
                    }
                    viewModel.onUnlocked(weakPassword)
                }
                is DeviceKeyUnlock -> {
                    try {
                        withContext(Dispatchers.IO, DeviceUnlockTask(viewModel, strategy, null, 11))
                    } finally {
                        strategy.clear()
                    }
                    viewModel.onUnlocked(weakPassword)
                }
                NoKeyUnlock -> {
                    // erase the vault after ten failed attempts when that is enabled
                    if (vault.eraseOnFailure.value && failedAttempts.element >= 10) {
                        // Example: with erasure enabled and 10 or more failed attempts, the vault
                        // is erased and the plural is formatted with count 10; at 9 failures the
                        // wrong-credential message is shown instead.
                        val resId = viewModel.pickByCredential(
                            R.plurals.core_vault_erased_pin,
                            R.plurals.core_vault_erased_password
                        )
                        withContext(Dispatchers.IO, EraseTask(viewModel, null, 10))
                        viewModel.setErrorMessage(viewModel.getApplication<Application>().resources.getQuantityString(resId, 10, 10))
                    } else {
                        viewModel.setErrorMessage(viewModel.wrongCredentialMessage(failedAttempts.element))
                    }
                }
            }
        } catch (e: Exception) {
            viewModel.setErrorMessage(viewModel.describeError(e, R.string.core_vault_unlock_failed))
        } finally {
            // Runs on every path, including the lockout return and exceptions, so the caller's
            // array is zeroed in place.
            password.fill('\u0000')
            viewModel.refreshState()
            viewModel.busy.value = false
        }
    }
}
