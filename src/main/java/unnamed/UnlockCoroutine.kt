/*
 * Decrypts the vault's stored key behind a biometric prompt: the key file is read on the IO
 * dispatcher, split into nonce and ciphertext, and a keystore-bound AES-GCM cipher is authorized
 * by the prompt before decrypting and unlocking. Busy stays set for the whole attempt, and
 * failures become an error message or a changed-key lock reason.
 */
package unnamed

import android.app.Application
import androidx.biometric.BiometricPrompt
import com.velnovia.app.R
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Unlocks the vault with a biometric. */
suspend fun unlockVault(
    vm: LockViewModel,
    mode: ActivityContext,
    fileCount: Boolean
) {
    val ctx: Application = vm.getApplication()
    vm.busy.value = true
    vm.setErrorMessage(null)
    try {
        val encryptedKey = withContext(Dispatchers.IO) { vm.vault.biometricKeyFile().readBytes() }
        // The file holds a 12-byte GCM nonce followed by ciphertext with its tag; a file shorter
        // than 12 bytes throws here and reaches the generic handler.
        val iv  = encryptedKey.copyOfRange(0, 12)
        val ct  = encryptedKey.copyOfRange(12, encryptedKey.size)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val entry = ks.getEntry("com.velnovia.app.vault.master", null) as? KeyStore.SecretKeyEntry
            ?: throw MissingKeyException("com.velnovia.app.vault.master")
        val secretKey: SecretKey = entry.secretKey
        // The cipher is initialized before prompting because the prompt authorizes this exact
        // instance.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

        val title    = vm.getText(R.string.security_prompt_unlock_title)
        val subtitle = vm.getText(R.string.security_confirm_subtitle)

        val authorized = AgeCodec.ALPHA.promptWithCrypto(mode, title, subtitle, BiometricPrompt.CryptoObject(cipher), biometricOnly = fileCount) as Cipher
        // doFinal checks the 128-bit tag, so a wrong key or altered file throws and is reported as
        // an unlock failure.
        withContext(Dispatchers.IO) { vm.vault.unlocked(authorized.doFinal(ct), false) }
    } catch (bio: BiometricException) {
        // codes 10 and 13 leave the error empty
        val msg = if (bio.bioCode == 10 || bio.bioCode == 13) null
                  else ErrorMessages.describeErrorText(ctx, bio, R.string.core_auth_failed)
        vm.setErrorMessage(msg)
    } catch (missing: MissingKeyException) {
        vm.handleBiometricFailure(LockReason.CHANGED)
    } catch (e: Exception) {
        vm.setErrorMessage(ErrorMessages.describeErrorText(ctx, e, R.string.core_vault_unlock_failed))
    } finally {
        vm.busy.value = false
    }
}
