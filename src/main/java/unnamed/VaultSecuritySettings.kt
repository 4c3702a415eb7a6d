package unnamed

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.velnovia.app.R
import com.velnovia.app.vault.ApplyLockModeAction1
import com.velnovia.app.vault.ConfirmPasswordOkCheck
import com.velnovia.app.vault.EnrollPasswordAction
import java.nio.CharBuffer
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The Settings screen's vault actions (app and duress secrets, lock mode) and the lock screen's
// biometric-only and device-credential unlocks. Their first-commit forms stand in files kept out
// of the build (SuspendTask kind 13, VaultOperationCoroutine kinds 6 and default,
// VaultActionCoroutine.setDuressSecret, VaultLockCoroutine.applyLockChange and
// unlockWithBiometricOnly); these follow them on the Vault API the app has.

/**
 * Sets the app PIN or password, or changes it: while one is set, [current] must open it. The new
 * secret meets the policy for its [kind], keeps the kind of a duress secret that exists and differs
 * from it. Wipes both secrets.
 */
suspend fun LockViewModel.changeAppSecret(current: CharArray?, secret: CharArray, kind: String) {
    setBusy(true)
    setErrorMessage(null)
    var key: ByteArray? = null
    try {
        // The policy is checked before the vault is touched. CharBuffer.wrap shares the array, so
        // the wipe in finally covers it.
        AppPasswordKeys.validationMessage(getApplication(), CharBuffer.wrap(secret), kind)?.let { throw UserMessageException(it) }
        // A duress secret fixes the kind: while one exists, the new secret must be of the same
        // kind. No stored type counts as password.
        if (vault.duressKeyFile().exists() && kind != (vault.credentialType() ?: "password")) {
            throw UserMessageException(getText(pickByCredential(R.string.core_remove_duress_first_pin, R.string.core_remove_duress_first_password)))
        }
        // A copy, so finally can wipe it without clearing the vault's own key.
        key = vault.unlockedKey?.copyOf() ?: throw UserMessageException(getText(R.string.core_unlock_vault_first))
        withContext(Dispatchers.IO) {
            // The current secret is checked only when a blob exists. Then a null one is checked as
            // an empty secret.
            if (vault.passwordKeyBlobExists() && !ConfirmPasswordOkCheck(this@changeAppSecret, current ?: CharArray(0)).execute()) {
                throw UserMessageException(getText(pickByCredential(R.string.security_wrong_pin, R.string.security_wrong_password)))
            }
            // A secret that opens the duress blob would open the duress vault, not this one.
            if (vault.duressKeyFile().exists()) {
                val strategy = AppPasswordKeys.chooseKeyStrategy(secret, null, vault.duressKeyFile().readBytes())
                val opensDuress = strategy is DeviceKeyUnlock
                // Cleared before the result is acted on, so the trial unlock leaves no key
                // material whether or not it throws.
                strategy.clear()
                if (opensDuress) {
                    throw UserMessageException(getText(pickByCredential(R.string.core_differs_from_duress_pin, R.string.core_differs_from_duress_password)))
                }
            }
            EnrollPasswordAction(secret, key!!, this@changeAppSecret, kind).execute()
            // The stored blob is read back: a write that went wrong is reported, not found at the next unlock.
            if (!ConfirmPasswordOkCheck(this@changeAppSecret, secret).execute()) {
                throw UserMessageException(getText(if (kind == "pin") R.string.core_secret_save_failed_pin else R.string.core_secret_save_failed_password))
            }
            // With the app secret as the lock, no device-unlock key is left behind.
            if (vault.authMode() == AuthMode.OFF) wipeVault()
        }
    } catch (e: Exception) {
        setErrorMessage(describeError(e, if (kind == "pin") R.string.core_secret_set_failed_pin else R.string.core_secret_set_failed_password))
    } finally {
        // Runs on every path, early policy failures included, so both secrets and any key copy are
        // wiped.
        secret.fill('\u0000')
        current?.fill('\u0000')
        key?.fill(0)
        refreshState()
        setBusy(false)
    }
}

/**
 * Sets the duress PIN or password (VaultActionCoroutine.setDuressSecret): it needs an app secret,
 * meets the same policy and differs from it. Wipes [secret].
 */
suspend fun LockViewModel.enrollDuress(secret: CharArray) {
    setBusy(true)
    setErrorMessage(null)
    try {
        if (!vault.passwordKeyBlobExists()) {
            throw UserMessageException(getText(pickByCredential(R.string.core_duress_needs_secret_pin, R.string.core_duress_needs_secret_password)))
        }
        // The policy follows the app secret's stored kind, or password when none is stored.
        AppPasswordKeys.validationMessage(getApplication(), CharBuffer.wrap(secret), vault.credentialType() ?: "password")
            ?.let { throw UserMessageException(it) }
        val key = vault.unlockedKey?.copyOf() ?: throw UserMessageException(getText(R.string.core_unlock_vault_first))
        try {
            // Passing null skips the current-secret check; holding the unlocked key is what this
            // path requires.
            withContext(Dispatchers.IO) { applyDuressSecret(null, this@enrollDuress, key, secret) }
        } finally {
            // Wiped as soon as the write ends, before the outer error handling.
            key.fill(0)
        }
    } catch (e: Exception) {
        setErrorMessage(describeError(e, pickByCredential(R.string.core_duress_set_failed_pin, R.string.core_duress_set_failed_password)))
    } finally {
        secret.fill('\u0000')
        refreshState()
        setBusy(false)
    }
}

/**
 * VaultOperationCoroutine's default kind: a [current] secret, when given, must open the password
 * blob; the duress secret must not; its blob then opens with it alone.
 */
suspend fun applyDuressSecret(current: CharArray?, vm: LockViewModel, key: ByteArray, secret: CharArray) {
    val vault = vm.vault
    if (current != null && !ConfirmPasswordOkCheck(vm, current).execute()) {
        throw UserMessageException(vm.getText(vm.pickByCredential(R.string.security_wrong_pin, R.string.security_wrong_password)))
    }
    val strategy = AppPasswordKeys.chooseKeyStrategy(secret, vault.readPasswordKeyBlob(), null)
    val opensVault = strategy is AppPasswordUnlock
    strategy.clear()
    if (opensVault) {
        throw UserMessageException(vm.getText(vm.pickByCredential(R.string.core_duress_differs_pin, R.string.core_duress_differs_password)))
    }
    // The duress blob holds no vault key: the duress vault opens under a fresh one (DeviceUnlockTask).
    val filler = ByteArray(key.size).also { AesGcmCipher.RANDOM.nextBytes(it) }
    vault.duressKeyFile().writeBytes(AppPasswordKeys.wrapAppPassword(secret, filler))
    filler.fill(0)
    vm.wipeVault()
}

/**
 * Changes how the vault unlocks. The key the new mode needs is written first and the mode stored
 * after; the key the device lock guards stays only in DEVICE_CREDENTIAL (ApplyLockModeAction1).
 */
suspend fun LockViewModel.applyLockMode(activity: ActivityContext, mode: AuthMode) {
    // Returns with no message when busy or when the mode is already set, so busy is never set
    // then.
    if (isBusy() || mode == vault.authMode()) return
    setBusy(true)
    setErrorMessage(null)
    try {
        if (vault.isDuress()) {
            throw UserMessageException(getText(pickByCredential(R.string.settings_pin_only_note_pin, R.string.settings_pin_only_note_password)))
        }
        // Each branch checks what its mode needs and writes its key. A throw here leaves the
        // stored mode unchanged, since setAuthMode runs after.
        when (mode) {
            AuthMode.OFF -> if (!vault.passwordKeyBlobExists()) throw UserMessageException(getText(R.string.core_lock_needs_secret))
            AuthMode.DEVICE_CREDENTIAL -> {
                if (!(activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure) {
                    throw UserMessageException(getText(R.string.core_set_device_lock_first))
                }
                persistVaultKey()
            }
            AuthMode.BIOMETRIC -> enableBiometric(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            AuthMode.BIOMETRIC_ONLY -> {
                if (!vault.passwordKeyBlobExists()) throw UserMessageException(getText(R.string.core_biometric_only_needs_secret))
                if (BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
                    throw UserMessageException(getText(R.string.core_biometric_only_no_biometric))
                }
                enableBiometricOnly(activity)
            }
        }
        vault.setAuthMode(mode)
        withContext(Dispatchers.IO) {
            if (mode != AuthMode.DEVICE_CREDENTIAL) ApplyLockModeAction1(this@applyLockMode).execute()
            // Back on the app secret alone: the device-unlock keys go too.
            if (mode == AuthMode.OFF) wipeVault()
        }
    } catch (e: BiometricException) {
        setErrorMessage(if (e.bioCode == 10 || e.bioCode == 13 || e.bioCode == 5) null else describeError(e, R.string.core_auth_failed))
    } catch (e: Exception) {
        setErrorMessage(describeError(e, R.string.core_lock_change_failed))
    } finally {
        refreshState()
        setBusy(false)
    }
}

/** Lock screen, DEVICE_CREDENTIAL: the device's own prompt, then the key it guards (runVaultAction 1). */
suspend fun LockViewModel.unlockWithDeviceCredential(activity: ActivityContext) {
    try {
        // Only a passed prompt reaches runVaultAction; any prompt error returns before it.
        AgeCodec.ALPHA.authenticate(activity, getText(R.string.security_prompt_unlock_title), getText(R.string.security_confirm_subtitle))
    } catch (e: BiometricException) {
        setErrorMessage(if (e.bioCode == 10 || e.bioCode == 13) null else describeError(e, R.string.core_auth_failed))
        return
    }
    runVaultAction(1)
}

/**
 * Lock screen, BIOMETRIC_ONLY (VaultLockCoroutine.unlockWithBiometricOnly): the key file under the
 * biometric-only Keystore key, opened by a strong biometric. A missing or invalidated key reads as
 * changed biometrics and leaves the app secret to unlock.
 */
suspend fun LockViewModel.unlockBiometricOnly(activity: ActivityContext) {
    setBusy(true)
    setErrorMessage(null)
    try {
        val file = vault.biometricOnlyKeyFile()
        // A return inside try still runs finally, so busy is cleared on these early exits too.
        if (!file.exists()) return handleBiometricFailure(LockReason.CHANGED)
        if (BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
            return handleBiometricFailure(LockReason.UNAVAILABLE)
        }
        val blob = withContext(Dispatchers.IO) { file.readBytes() }
        val cipher = runCatching {
            // getEntry gives null for a missing alias, which fails the cast, and an unusable key
            // fails init. runCatching turns both into CHANGED.
            val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            val entry = ks.getEntry("com.velnovia.app.vault.master.biometriconly", null) as KeyStore.SecretKeyEntry
            // The blob is a 12-byte IV, then ciphertext and a 128-bit tag: a 60-byte blob yields a
            // 32-byte key.
            Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, entry.secretKey, GCMParameterSpec(128, blob, 0, 12)) }
        }.getOrNull() ?: return handleBiometricFailure(LockReason.CHANGED)
        // The cipher is initialized before the prompt because the prompt authorizes that very
        // cipher; the one it returns does the decryption.
        val unlocked = AgeCodec.ALPHA.promptWithCrypto(
            activity, getText(R.string.security_prompt_unlock_title), getText(R.string.security_confirm_subtitle),
            BiometricPrompt.CryptoObject(cipher), biometricOnly = true,
        ) as Cipher
        withContext(Dispatchers.IO) { vault.unlocked(unlocked.doFinal(blob, 12, blob.size - 12), false) }
        refreshState()
    } catch (e: BiometricException) {
        when (e.bioCode) {
            10, 13, 5 -> setErrorMessage(null)
            7, 9 -> handleBiometricFailure(LockReason.LOCKOUT)
            else -> setErrorMessage(describeError(e, R.string.core_auth_failed))
        }
    } catch (e: Exception) {
        // Any other failure, a failed doFinal included, is read as changed biometrics.
        handleBiometricFailure(LockReason.CHANGED)
    } finally {
        setBusy(false)
    }
}
