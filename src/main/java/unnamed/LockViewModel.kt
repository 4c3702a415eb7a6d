/*
 * Holds the lock and settings screen state as Compose state values read from the Vault, and
 * re-reads them through refreshState after each vault change. User actions start coroutines in
 * viewModelScope, and most of them run through runGuarded or runCreation. These set busy while
 * they run, so the isBusy checks drop repeat taps, and they turn failures into errorMessage text.
 * Switching to a biometric mode gets an AndroidKeyStore AES key, passes a GCM cipher built on it
 * through a prompt, and writes the unlocked vault key wrapped by that cipher to the matching key
 * file. Other modes save the key with savePlainKey, and every message picks PIN or password
 * wording from the vault's credential type.
 */
package unnamed

import android.app.Application
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velnovia.app.R
import com.velnovia.app.vault.BootstrapWithDeviceCredentialAction
import com.velnovia.app.vault.BootstrapWithPasswordAction
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey

/** The unlock code's name for the app's one view model. */
typealias VaultSettingsViewModel = LockViewModel

/**
 * Each state field is read from the vault once, at construction, so any code that changes the
 * vault must call refreshState or the screen keeps stale values.
 */
class LockViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField val vault: Vault = VaultProvider.get(application)
    val eraseEnabled = mutableStateOf(vault.isEraseEnabled())
    val busy = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val unlockMode = mutableStateOf(vault.authMode())
    val biometricEnabled = mutableStateOf(vault.authMode() == AuthMode.BIOMETRIC)
    val vaultCreated = mutableStateOf(vault.isCreated())
    val duressMode = mutableStateOf(vault.isDuress())
    /**
     * When the vault reports no credential type, the screen shows "password", which matches
     * pickByCredential's fallback to the text option.
     */
    val credentialType = mutableStateOf(vault.credentialType() ?: "password")
    val biometricPending = mutableStateOf(false)
    /**
     * Holds the reason last given to handleBiometricFailure; null means no biometric error is
     * shown.
     */
    val biometricError = mutableStateOf<LockReason?>(null)
    val settingsLocked = mutableStateOf(false)
    /** True when the PIN or password that opened the vault is below today's length rules. */
    val weakSecret = mutableStateOf(false)
    /** A copy of the vault key kept for a device-unlock step still to come; wiped when replaced. */
    private var pendingKey: ByteArray? = null
    /** The lock waiting out the grace period after the app went to the background. */
    var pendingLockJob: Job? = null

    /** Unlocks the vault with the app PIN or password from the lock screen; wipes [password]. */
    fun unlockWithPassword(password: CharArray) {
        // Ignored while another operation holds busy, so a second tap cannot start a second
        // unlock.
        if (isBusy()) return
        viewModelScope.launch { VaultUnlockCoroutine(this@LockViewModel, password)() }
    }

    fun setPendingKey(key: ByteArray?) {
        // Zeroes the previous copy before dropping it, so only the newest key stays in memory;
        // passing null just wipes the old one.
        pendingKey?.fill(0)
        pendingKey = key
    }

    /** The vault is open; [weakSecret] tells whether its PIN or password is weak. */
    fun onUnlocked(weakSecret: Boolean) {
        this.weakSecret.value = weakSecret
        // The unlock may change the created and mode flags, so every state field is read again
        // here.
        refreshState()
    }

    /** Creates the vault unlocked by an app [secret] of [kind] "pin" or "password"; wipes [secret]. */
    fun bootstrapWithPassword(secret: CharArray, kind: String) = runCreation {
        try {
            BootstrapWithPasswordAction(this, secret, kind).execute()
        } finally {
            // Zeroed in finally, so the secret is wiped whether the bootstrap succeeds or throws.
            secret.fill('\u0000')
        }
    }

    /** Creates the vault unlocked by the device PIN, pattern or password. */
    fun bootstrapWithDeviceCredential() = runCreation { BootstrapWithDeviceCredentialAction(this).execute() }

    /**
     * Shared runner for both creation paths: it clears the old error, runs the action on the IO
     * dispatcher and turns any Exception into text with core_vault_create_failed as the fallback.
     */
    private fun runCreation(action: suspend () -> Unit) {
        if (isBusy()) return
        setErrorMessage(null)
        viewModelScope.launch {
            setBusy(true)
            try {
                withContext(Dispatchers.IO) { action() }
            } catch (e: Exception) {
                setErrorMessage(describeError(e, R.string.core_vault_create_failed))
            } finally {
                // Refreshing before clearing busy means the screen already shows the new vault
                // state when it becomes usable again.
                refreshState()
                setBusy(false)
            }
        }
    }

    /**
     * Throws LockException when the vault is not unlocked. With allowDeviceCredential false, the
     * prompt accepts biometrics only.
     */
    suspend fun enableBiometric(activity: ActivityContext, allowDeviceCredential: Boolean) {
        val key = vault.unlockedKey?.copyOf()
            ?: throw LockException(getText(R.string.core_unlock_vault_first))
        // The master key is recreated before the alias is looked up; if the alias is still absent,
        // MissingKeyException is thrown.
        VaultKeys.recreateMasterKey()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val entry = keyStore.getEntry("com.velnovia.app.vault.master", null) as? KeyStore.SecretKeyEntry
            ?: throw MissingKeyException("com.velnovia.app.vault.master")
        val secretKey: SecretKey = entry.secretKey
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        // The cipher initialized above goes to the prompt inside a CryptoObject, and the result,
        // cast back to Cipher, wraps the copied key.
        val authenticated = AgeCodec.ALPHA.promptWithCrypto(
            activity,
            getText(R.string.security_confirm_subtitle),
            getText(R.string.core_prompt_add_lock_subtitle),
            BiometricPrompt.CryptoObject(cipher),
            biometricOnly = !allowDeviceCredential
        ) as Cipher
        withContext(Dispatchers.IO) {
            vault.writeWrappedKey(vault.biometricKeyFile(), authenticated, key)
        }
    }

    /**
     * Same flow as enableBiometric but with the biometriconly alias and a biometric-only prompt;
     * the outer finally zeroes the key copy on every path.
     */
    suspend fun enableBiometricOnly(activity: ActivityContext) {
        val key = vault.unlockedKey?.copyOf()
            ?: throw LockException(getText(R.string.core_unlock_vault_first))
        try {
            val cipher: Cipher
            // Failures while preparing the biometric-only key are reported as a refusal
            try {
                withContext(Dispatchers.IO) { createBiometricOnlyKey() }
                cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val keyStore = KeyStore.getInstance("AndroidKeyStore")
                keyStore.load(null)
                val entry = keyStore.getEntry("com.velnovia.app.vault.master.biometriconly", null) as? KeyStore.SecretKeyEntry
                    ?: throw MissingKeyException("com.velnovia.app.vault.master.biometriconly")
                val secretKey: SecretKey = entry.secretKey
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
            } catch (e: Exception) {
                // Any failure while creating the key or initializing the cipher becomes a
                // LockException, which includes the keystore error code when ErrorMessages finds
                // one. Failures of the prompt itself are not rewrapped.
                val code = ErrorMessages.getKeyStoreErrorCode(e)
                throw LockException(
                    if (code != null) getText(R.string.core_biometric_only_refused_code, code)
                    else getText(R.string.core_biometric_only_refused)
                )
            }
            val authenticated = AgeCodec.ALPHA.promptWithCrypto(
                activity,
                getText(R.string.security_confirm_subtitle),
                getText(R.string.core_prompt_biometric_only_subtitle),
                BiometricPrompt.CryptoObject(cipher),
                biometricOnly = true
            ) as Cipher
            withContext(Dispatchers.IO) {
                vault.writeWrappedKey(vault.biometricOnlyKeyFile(), authenticated, key)
            }
        } finally {
            key.fill(0)
        }
    }

    fun describeError(e: Exception, resId: Int): String {
        return ErrorMessages.describeErrorText(getApplication<Application>(), e, resId)
    }

    suspend fun handleOrphanedVault() {
        // The reset runs on the IO dispatcher; state is refreshed before the message is set, so
        // vaultCreated already reflects the reset.
        withContext(Dispatchers.IO) { vault.reset() }
        refreshState()
        setErrorMessage(getText(R.string.core_vault_orphaned))
    }

    fun handleBiometricFailure(reason: LockReason) {
        setBiometricError(reason)
        // The when covers every LockReason, and each one maps to PIN or password wording.
        val resId = when (reason) {
            LockReason.CHANGED -> pickByCredential(R.string.core_biometric_changed_pin, R.string.core_biometric_changed_password)
            LockReason.UNAVAILABLE -> pickByCredential(R.string.core_biometric_unavailable_pin, R.string.core_biometric_unavailable_password)
            LockReason.LOCKOUT -> pickByCredential(R.string.core_biometric_lockout_pin, R.string.core_biometric_lockout_password)
        }
        setErrorMessage(getText(resId))
    }

    fun setBusy(value: Boolean) { busy.value = value }

    /**
     * Used for every mode that is not biometric; a copy of the unlocked key goes to savePlainKey
     * on the IO dispatcher.
     */
    suspend fun persistVaultKey() {
        val key = vault.unlockedKey?.copyOf()
            ?: throw LockException(getText(R.string.core_unlock_vault_first))
        withContext(Dispatchers.IO) { vault.savePlainKey(key) }
    }

    fun wrongCredentialMessage(failedAttempts: Int): String {
        if (vault.eraseOnFailure.value) {
            // Warn during the last attempts before the vault is erased
            val remaining = 10 - failedAttempts
            if (remaining in 1..3) {
                return getApplication<Application>().resources.getQuantityString(
                    pickByCredential(R.plurals.core_wrong_pin_erase_warning, R.plurals.core_wrong_password_erase_warning),
                    remaining,
                    remaining
                )
            }
        }
        return getText(pickByCredential(R.string.security_wrong_pin, R.string.security_wrong_password))
    }

    fun setEraseEnabled(enabled: Boolean) { eraseEnabled.value = enabled }

    fun setBiometricPending(pending: Boolean) { biometricPending.value = pending }

    fun getText(resId: Int, vararg args: Any): String {
        val ctx = getApplication<Application>()
        // With no arguments, the resource text is returned without formatting.
        return if (args.isEmpty()) ctx.getString(resId) else ctx.getString(resId, *args)
    }

    fun refreshState() {
        setEraseEnabled(vault.isEraseEnabled())
        unlockMode.value = vault.authMode()
        biometricEnabled.value = vault.authMode() == AuthMode.BIOMETRIC
        vaultCreated.value = vault.isCreated()
        duressMode.value = vault.isDuress()
        credentialType.value = vault.credentialType() ?: "password"
    }

    /**
     * Re-applies key storage for the current mode instead of changing it, and does nothing while
     * busy or in duress. For OFF it only restores when a plain key file exists but the vault is
     * not marked created. For BIOMETRIC it only acts on API 30 and above, allowing device
     * credentials in the prompt.
     */
    fun enableBiometricMode(activity: ActivityContext) {
        if (isBusy() || vault.isDuress()) return
        when (vault.authMode()) {
            AuthMode.OFF -> {
                val hadVault = vault.plainKeyFile().exists()
                if (hadVault && !vault.isCreated()) {
                    restoreVault()
                }
            }
            AuthMode.BIOMETRIC -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) viewModelScope.launch { runGuarded { enableBiometric(activity, true) } }
            AuthMode.BIOMETRIC_ONLY -> viewModelScope.launch { runGuarded { enableBiometricOnly(activity) } }
            AuthMode.DEVICE_CREDENTIAL -> viewModelScope.launch { runGuarded { persistVaultKey() } }
        }
    }

    fun restoreVault() {
        if (isBusy() || vault.isDuress()) return
        // Goes through runGuarded, so busy is set while the vault is reset.
        viewModelScope.launch { runGuarded { handleOrphanedVault() } }
    }

    override fun onCleared() {
        // Calls schedule with zero delay only when AutoLockTimer has a job, activeCount is zero
        // and no pendingLock is set.
        if (AutoLockTimer.job != null && AutoLockTimer.activeCount == 0 && AutoLockTimer.pendingLock == null) {
            AutoLockTimer.schedule(0L)
        }
    }

    fun changeUnlockMode(activity: ActivityContext, newMode: AuthMode) {
        // No-op while busy or when the mode is already current. In duress mode the change is
        // refused with the PIN-only note.
        if (isBusy() || newMode == vault.authMode()) return
        if (vault.isDuress()) {
            setErrorMessage(getText(pickByCredential(R.string.settings_pin_only_note_pin, R.string.settings_pin_only_note_password)))
            return
        }
        viewModelScope.launch {
            runGuarded {
                when (newMode) {
                    // Below API 30 the BIOMETRIC prompt is restricted to biometrics.
                    AuthMode.BIOMETRIC -> enableBiometric(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    AuthMode.BIOMETRIC_ONLY -> enableBiometricOnly(activity)
                    else -> persistVaultKey()
                }
                // The mode is stored only after the key step completes. A LockException skips it,
                // leaving the old mode in place.
                vault.setAuthMode(newMode)
                refreshState()
            }
        }
    }

    /**
     * Acts only on a created vault, and only in duress (after forcing the mode to OFF) or when the
     * mode is already OFF. In every other mode the key files and aliases are kept.
     */
    fun wipeVault() {
        if (!vault.isCreated()) return
        if (vault.isDuress()) {
            if (vault.authMode() != AuthMode.OFF) vault.setAuthMode(AuthMode.OFF)
            vault.biometricKeyFile().delete()
            deleteAlias("com.velnovia.app.vault.master")
            vault.plainKeyFile().delete()
            deleteAlias("com.velnovia.app.vault.master.plain")
            vault.biometricOnlyKeyFile().delete()
            deleteAlias("com.velnovia.app.vault.master.biometriconly")
        } else if (vault.authMode() == AuthMode.OFF) {
            vault.plainKeyFile().delete()
            deleteAlias("com.velnovia.app.vault.master.plain")
            vault.biometricKeyFile().delete()
            deleteAlias("com.velnovia.app.vault.master")
            vault.biometricOnlyKeyFile().delete()
            deleteAlias("com.velnovia.app.vault.master.biometriconly")
        }
    }

    private fun deleteAlias(alias: String) {
        // Keystore errors are swallowed, so one failed delete does not stop the deletes after it.
        runCatching {
            val ks = KeyStore.getInstance("AndroidKeyStore")
            ks.load(null)
            if (ks.containsAlias(alias)) ks.deleteEntry(alias)
        }
    }

    fun currentErrorMessage(): String? {
        return errorMessage.value
    }

    fun isRecoverable(): Boolean {
        // True only for a created, non-duress vault in OFF mode whose plain key file still exists.
        return vault.authMode() == AuthMode.OFF && vault.isCreated() && !vault.isDuress() && vault.plainKeyFile().exists()
    }

    fun currentUnlockMode(): AuthMode {
        return unlockMode.value
    }

    fun isVaultCreated(): Boolean {
        return vaultCreated.value
    }

    fun isBiometricPending(): Boolean {
        return biometricPending.value
    }

    fun isBusy(): Boolean {
        return busy.value
    }

    fun getPasswordOnlyMessage(): String {
        // Duress takes priority: a biometric-only vault in duress gets the duress wording.
        return if (vault.authMode() == AuthMode.BIOMETRIC_ONLY && !vault.isDuress()) {
            getText(pickByCredential(R.string.core_password_only_biometric_pin, R.string.core_password_only_biometric_password))
        } else {
            val duress = vault.isDuress()
            if (duress) {
                getText(pickByCredential(R.string.core_password_only_duress_pin, R.string.core_password_only_duress_password))
            } else {
                getText(pickByCredential(R.string.core_password_only_pin, R.string.core_password_only_password))
            }
        }
    }

    /**
     * Any credential type other than exactly "pin", including null, selects the text option.
     */
    fun pickByCredential(pinOpt: Int, textOpt: Int): Int = if (vault.credentialType() == "pin") pinOpt else textOpt

    fun reenrollBiometric(activity: ActivityContext) {
        // Only runs in BIOMETRIC_ONLY mode, and rewrites the biometric-only key file with a fresh
        // key.
        if (isBusy() || vault.authMode() != AuthMode.BIOMETRIC_ONLY) return
        viewModelScope.launch { runGuarded { enableBiometricOnly(activity) } }
    }

    fun setSettingsLocked(locked: Boolean) {
        settingsLocked.value = locked
    }

    fun setBiometricError(reason: LockReason?) {
        biometricError.value = reason
    }

    fun setErrorMessage(message: String?) {
        errorMessage.value = message
    }

    /**
     * Only a LockException becomes errorMessage; other exceptions propagate out of the coroutine.
     * Busy is cleared in every case.
     */
    private suspend fun runGuarded(block: suspend () -> Unit) {
        setBusy(true)
        try {
            block()
        } catch (e: LockException) {
            setErrorMessage(e.message)
        } finally {
            setBusy(false)
        }
    }
}
