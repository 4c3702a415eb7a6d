/*
 * Runs one of five LockViewModel vault actions chosen by caseIndex: the device-credential
 * bootstrap, removing the duress or password slot, or one of two plain-key unlock variants. Each
 * action clears the error, runs its blocking vault work on Dispatchers.IO and turns a thrown
 * exception into a message through describeError with a fallback string resource. Each action also
 * resets busy in finally. Cases 0 to 3 start with setBusy and call refreshState in finally, but
 * the else branch does neither.
 */
package unnamed

import com.velnovia.app.R
import com.velnovia.app.vault.BootstrapWithDeviceCredentialAction
import com.velnovia.app.vault.RemoveDuressAction
import com.velnovia.app.vault.RemovePasswordAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of the view model's vault actions, selected by [caseIndex]: each one runs its vault work on the IO
 * dispatcher, reports a failure through [LockViewModel.error] and releases the busy state when done.
 */
suspend fun LockViewModel.runVaultAction(caseIndex: Int) {
    when (caseIndex) {
        0 -> {
            // Clearing error first keeps a message from an earlier action from showing after this
            // one succeeds.
            setBusy(true); error = null
            // refreshState runs in finally, so the view model re-reads its state whether the
            // action succeeds or fails.
            try {
                withContext(Dispatchers.IO) { BootstrapWithDeviceCredentialAction(this@runVaultAction).execute() }
                // Erase is enabled only when the bootstrap returned without throwing.
                setEraseEnabled(true)
            } catch (e: Exception) { error = describeError(e, R.string.core_vault_create_failed) }
            finally { refreshState(); busy.value = false }
        }
        1 -> {
            setBusy(true); error = null
            try {
                withContext(Dispatchers.IO) { vault.unlockWithPlainKey() }
            } catch (e: AuthException) {
                // An AuthException goes to handleOrphanedVault rather than becoming an error
                // message. This clause must come before the generic Exception clause, which would
                // otherwise catch it.
                handleOrphanedVault()
            } catch (e: Exception) {
                error = describeError(e, R.string.core_vault_unlock_failed)
            }
            finally { refreshState(); busy.value = false }
        }
        2 -> {
            setBusy(true); error = null
            try {
                withContext(Dispatchers.IO) { RemoveDuressAction(this@runVaultAction).execute() }
            } catch (e: Exception) {
                // pickByCredential selects the PIN or password wording of the fallback message.
                val fallback = pickByCredential(
                    R.string.core_duress_remove_failed_pin,
                    R.string.core_duress_remove_failed_password
                )
                error = describeError(e, fallback)
            }
            finally { refreshState(); busy.value = false }
        }
        3 -> {
            setBusy(true); error = null
            try {
                // A duress vault or a biometric-only vault cannot remove the secret slot.
                if (vault.isDuress() || vault.authMode() == AuthMode.BIOMETRIC_ONLY) {
                    // Throwing inside the try sends this message through the same catch and
                    // describeError, so busy is still released.
                    throw UserMessageException(getPasswordOnlyMessage())
                }
                withContext(Dispatchers.IO) { RemovePasswordAction(this@runVaultAction).execute() }
                // The biometric-pending flag is cleared only after the password removal succeeds.
                setBiometricPending(false)
            } catch (e: Exception) {
                val fallback = pickByCredential(
                    R.string.core_secret_remove_failed_pin,
                    R.string.core_secret_remove_failed_password
                )
                error = describeError(e, fallback)
            }
            finally { refreshState(); busy.value = false }
        }
        else -> {
            // Unlike the other cases, this sets busy directly instead of calling setBusy.
            busy.value = true; error = null
            try {
                withContext(Dispatchers.IO) { vault.unlockWithPlainKey() }
            } catch (e: AuthException) {
                handleOrphanedVault()
            } catch (e: Exception) {
                error = describeError(e, R.string.core_vault_unlock_failed)
            }
            finally { busy.value = false }
        }
    }
}
