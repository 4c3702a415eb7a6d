package com.velnovia.app.vault

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import java.io.File
import javax.crypto.Cipher
import kotlinx.coroutines.Job
import unnamed.AesGcmCipher
import unnamed.AuthMode
import unnamed.AutoLockTimer

/**
 * The app's vault: its settings in [prefs], its key files in the app's private "vault" folder,
 * and the vault key while it is unlocked.
 */
class Vault(context: Context) {
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("vault", Context.MODE_PRIVATE)
    @JvmField val directory = File(context.filesDir, "vault").apply { mkdirs() }

    @JvmField val eraseOnFailure = mutableStateOf(prefs.getBoolean("eraseOnFailure", false))
    @JvmField val allowScreenshots = mutableStateOf(prefs.getBoolean("allowScreenshots", false))
    @JvmField val autoLockGraceSeconds = mutableStateOf(prefs.getInt("autoLockGraceSeconds", 30))

    /** The vault key while unlocked, null while locked. */
    var unlockedKey: ByteArray? = null
        private set

    private var duress = false

    fun isCreated(): Boolean = dataFile().exists()

    fun isDuress(): Boolean = duress

    fun isUnlocked(): Boolean = unlockedKey != null

    fun authMode(): AuthMode = AuthMode.valueOf(prefs.getString("authMode", null) ?: AuthMode.OFF.name)

    fun setAuthMode(mode: AuthMode) = prefs.edit().putString("authMode", mode.name).apply()

    /** "pin" or "password"; null before a secret is set. */
    fun credentialType(): String? = prefs.getString("credentialType", null)

    fun isEraseEnabled(): Boolean = eraseOnFailure.value

    fun isScreenshotAllowed(): Boolean = allowScreenshots.value

    fun dataFile() = File(directory, "vault.data")
    fun plainKeyFile() = File(directory, "vault.key.plain")
    fun biometricKeyFile() = File(directory, "vault.key")
    fun biometricOnlyKeyFile() = File(directory, "vault.key.biometriconly")

    /** Stores [key] encrypted by an initialised [cipher], as its IV followed by the ciphertext. */
    fun writeWrappedKey(file: File, cipher: Cipher, key: ByteArray) {
        file.writeBytes(cipher.iv + cipher.doFinal(key))
    }

    fun savePlainKey(key: ByteArray) = writeWrappedKey(plainKeyFile(), KeystoreMasterKey.wrapCipherPlain(), key)

    /** The vault key wrapped by the app PIN or password (AppPasswordKeys blob). */
    fun passwordKeyFile() = File(directory, "vault.key.password")
    fun duressKeyFile() = File(directory, "vault.key.duress")

    /** Stores the vault key wrapped by the biometric-guarded Keystore key, as IV || ciphertext. */
    fun writeKeyBlob(blob: ByteArray) = biometricKeyFile().writeBytes(blob)

    /** Stores the vault key wrapped by the plain Keystore key, as IV || ciphertext. */
    fun writePlainKeyBlob(blob: ByteArray) = plainKeyFile().writeBytes(blob)

    fun deletePlainKeyBlob() = plainKeyFile().delete()

    fun writePasswordKeyBlob(blob: ByteArray) = passwordKeyFile().writeBytes(blob)

    fun readPasswordKeyBlob(): ByteArray = passwordKeyFile().readBytes()

    fun passwordKeyBlobExists(): Boolean = passwordKeyFile().exists()

    fun deletePasswordKeyBlob() = passwordKeyFile().delete()

    fun deleteDuressBlob() = duressKeyFile().delete()

    /** "pin" or "password" for the app secret that unlocks the vault; null when there is none. */
    fun setUnlockSecretKind(kind: String?) = prefs.edit().putString("credentialType", kind).apply()

    /**
     * Creates the vault: writes its data file, still empty, sealed with [key], and holds it
     * unlocked with a copy of [key].
     */
    fun bootstrap(key: ByteArray) {
        dataFile().writeBytes(AesGcmCipher.encrypt(key, "{}".toByteArray()))
        unlocked(key.copyOf(), false)
    }

    /** Forgets the key in memory; a pending auto-lock has nothing left to do. */
    fun lock() {
        unlockedKey?.fill(0)
        unlockedKey = null
        duress = false
        AutoLockTimer.cancelPending()
        AutoLockTimer.job?.cancel()
        AutoLockTimer.job = null
    }

    /** Removes every key file, the contents and the settings. */
    fun reset() {
        lock()
        directory.listFiles()?.forEach { it.delete() }
        prefs.edit().clear().apply()
        eraseOnFailure.value = false
        allowScreenshots.value = false
        autoLockGraceSeconds.value = 30
    }

    internal fun unlocked(key: ByteArray, duress: Boolean) {
        unlockedKey = key
        this.duress = duress
        AutoLockTimer.job = Job()
    }
}
