/*
 * Two view-model actions that set busy and clear the error first, turn failures into an error
 * message, and clear busy in finally. setUpVault needs device authentication. It recreates the
 * master key, loads it from the Android Keystore and prepares an AES-GCM encrypt cipher. The user
 * authorizes that cipher through a prompt, then the bootstrap runs on the IO dispatcher and
 * erasing is enabled. changeUnlockMode switches to biometric-only mode only when BiometricManager
 * reports the requested authenticators available.
 */
package unnamed

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.velnovia.app.R
import com.velnovia.app.vault.BootstrapAction
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VaultSettingsViewModel.setUpVault(activity: ActivityContext) {
    setBusy(true)
    setErrorMessage(null)
    try {
        if (!AgeCodec.canAuthenticate(activity)) {
            setErrorMessage(getText(R.string.core_vault_no_screen_lock))
        } else {
            // The key is recreated before it is looked up, so the entry read below is the fresh
            // one; if no secret-key entry exists under that alias, MissingKeyException aborts
            // setup.
            VaultKeys.recreateMasterKey()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The Android Keystore must be loaded before entries can be read, and it takes no
            // stream.
            keyStore.load(null)
            val entry = keyStore.getEntry("com.velnovia.app.vault.master", null) as? KeyStore.SecretKeyEntry
                ?: throw MissingKeyException("com.velnovia.app.vault.master")
            val secretKey: SecretKey = entry.secretKey
            // Encrypt mode with no parameters lets the provider choose the GCM IV; the prompt then
            // authorizes this exact cipher.
            cipher.init(
                Cipher.ENCRYPT_MODE,
                secretKey,
            )
            val authedCipher = AgeCodec.ALPHA.promptWithCrypto(
                activity,
                getText(R.string.core_prompt_create_title),
                getText(R.string.core_prompt_create_subtitle),
                BiometricPrompt.CryptoObject(cipher),
            ) as Cipher
            // The bootstrap runs on the IO dispatcher rather than the caller's.
            withContext(Dispatchers.IO) {
                BootstrapAction(authedCipher, this@setUpVault).execute()
            }
            setEraseEnabled(true)
        }
    } catch (e: BiometricException) {
        val code = e.bioCode
        // user or system cancellation shows no message
        setErrorMessage(
            if (code != 10 && code != 13) describeError(e, R.string.core_auth_failed) else null,
        )
    } catch (e: Exception) {
        setErrorMessage(describeError(e, R.string.core_vault_create_failed))
    } finally {
        // State is refreshed after success and failure alike, before busy is cleared.
        refreshState()
        setBusy(false)
    }
}

suspend fun VaultSettingsViewModel.changeUnlockMode(activity: ActivityContext) {
    setBusy(true)
    setErrorMessage(null)
    try {
        // 0 means the requested authenticators are available
        if (BiometricManager.from(activity).canAuthenticate(15) == 0) {
            enableBiometricOnly(activity)
            setSettingsLocked(false)
            setBiometricError(null)
        }
        else {
            // Throwing sends this case into the generic catch below, together with the other
            // failures.
            throw UserMessageException(
                getText(R.string.core_biometric_only_no_biometric),
            )
        }
    } catch (e: BiometricException) {
        // Unlike setup, code 5 is also silenced here.
        val code = e.bioCode
        // user or system cancellation shows no message
        setErrorMessage(
            if (code != 10 && code != 13 && code != 5) describeError(e, R.string.core_auth_failed) else null,
        )
    } catch (e: Exception) {
        setErrorMessage(describeError(e, R.string.core_lock_change_failed))
    } finally {
        setBusy(false)
    }
}
