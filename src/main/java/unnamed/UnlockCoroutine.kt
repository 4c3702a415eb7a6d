package unnamed

import android.app.Application
import com.velnovia.app.R
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Waits, hands [credential] to the repository and stores it on [state]. */
suspend fun publishCredential(
    repository: LockRepository,
    credential: Credential,
    useSecure: Boolean,
    state: LockScreenState
) {
    // The delay runs first, and the repository gets the credential before either state field is
    // set.
    delay(LockTiming.delayMillis)
    repository.apply(credential)
    if (useSecure) {
        state.secureCredential = credential
    } else {
        state.credential = credential
    }
}

/** Sends the held credential as lock parameters and clears the holder. */
    suspend fun runUnlock(
        holder: StateHolder<Credential?>,
        lockRepository: LockRepository?,
        useSecure: Boolean
    ) {
        val base = holder.value ?: return
        val params = if (useSecure) {
            NewLockParams(base)
        } else {
            LockParams(base)
        }
        lockRepository?.apply(params)
        // Cleared even when the repository is null, so a second call sends nothing unless the
        // holder is set again.
        holder.value = null
    }
/** Unlocks the vault with a biometric. */
private suspend fun unlockVault(
    vm: LockViewModel,
    mode: IdentityReference,
    fileCount: Boolean
) {
    val ctx: Application = vm.application
    vm.busy.value = true
    vm.setError(null)
    try {
        val encryptedKey = withContext(Dispatchers.IO) { vm.encryptedKey() }
        // The first 12 bytes are the GCM IV and the rest is ciphertext with its tag: a 60-byte
        // blob gives a 48-byte ct.
        val iv  = encryptedKey.copyOfRange(0, 12)
        val ct  = encryptedKey.copyOfRange(12, encryptedKey.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val entry = ks.getEntry("com.velnovia.app.vault.master", null) as? KeyStore.SecretKeyEntry
            ?: throw KeyMissingException("com.velnovia.app.vault.master")
        val secretKey: SecretKey = entry.secretKey
        // Initialized before the prompt, so the handle passed to it already carries the key and
        // IV.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

        val title    = vm.getText(R.string.security_prompt_unlock_title)
        val subtitle = vm.getText(R.string.security_confirm_subtitle)

        val authorized = biometrics.promptBiometric(mode, title, subtitle, CipherHandle(cipher), fileCount)
        withContext(Dispatchers.IO) { vm.openVault(authorized, ct) }
    } catch (bio: BiometricException) {
        // codes 10 and 13 leave the error empty
        val msg = if (bio.code == 10 || bio.code == 13) null
                  else ErrorMessages.describeErrorMessage(ctx, bio, R.string.core_auth_failed)
        vm.setError(msg)
    } catch (missing: KeyMissingException) {
        vm.handleMissingKey()
    } catch (e: Exception) {
        // Placed last so biometric and missing-key failures reach their own handlers first.
        vm.setError(ErrorMessages.describeErrorMessage(ctx, e, R.string.core_vault_unlock_failed))
    } finally {
        // Runs on every exit, so busy is cleared after failures too.
        vm.busy.value = false
    }
}
