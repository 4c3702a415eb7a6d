package com.velnovia.app.vault

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Job
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import unnamed.AesGcmCipher
import unnamed.AttemptLimiter
import unnamed.AuthMode
import unnamed.AutoLockTimer
import unnamed.MissingKeyException
import unnamed.ProxyKind
import unnamed.ProxySettings
import unnamed.VaultKeys

/**
 * The app's vault: its settings in [prefs], its key files in the app's private "vault" folder,
 * and the vault key while it is unlocked.
 */
class Vault(context: Context) {
    /**
     * Every setting lives in this one file, so reset can clear them all at once.
     */
    @JvmField val prefs: SharedPreferences = context.getSharedPreferences("vault", Context.MODE_PRIVATE)
    /**
     * Created up front so the key and data files can be written without checking for the folder.
     */
    @JvmField val directory = File(context.filesDir, "vault").apply { mkdirs() }

    /**
     * These state holders copy prefs once at construction; reset puts them back by hand to these
     * same defaults.
     */
    @JvmField val eraseOnFailure = mutableStateOf(prefs.getBoolean("eraseAfterFailedAttempts", false))
    @JvmField val allowScreenshots = mutableStateOf(prefs.getBoolean("allowScreenshots", false))
    @JvmField val autoLockGraceSeconds = mutableStateOf(prefs.getInt("autoLockGraceSeconds", 30))

    /** Failed PIN/password attempts and the lockout they start. */
    @JvmField val lockout = AttemptLimiter(prefs)

    /** The vault key while unlocked, null while locked. */
    var unlockedKey: ByteArray? by mutableStateOf(null)
        /**
         * Only unlocked and lock change the key, so isUnlocked matches the loaded contents.
         */
        private set

    /**
     * True during a decoy session; save then writes nothing unless wiping is set.
     */
    private var duress = false

    /** Set by the duress unlock while it replaces the vault with an empty one under a fresh key: saves go through. */
    private var wiping = false

    fun setWiping(wiping: Boolean) {
        this.wiping = wiping
    }

    /**
     * The vault exists once bootstrap has written the data file, even if no key file is there yet.
     */
    fun isCreated(): Boolean = dataFile().exists()

    fun isDuress(): Boolean = duress

    fun isUnlocked(): Boolean = unlockedKey != null

    /**
     * OFF when unset; a stored name that is not an AuthMode throws.
     */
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
        // The IV goes first, and unlockWithPlainKey reads the first 12 bytes as the IV, so
        // [cipher] must be AES-GCM with a 12-byte IV.
        file.writeBytes(cipher.iv + cipher.doFinal(key))
    }

    fun savePlainKey(key: ByteArray) = writeWrappedKey(plainKeyFile(), KeystoreMasterKey.wrapCipherPlain(), key)

    /**
     * Opens the vault with the key in [plainKeyFile], wrapped by the Keystore key the device lock
     * guards (DEVICE_CREDENTIAL). Throws MissingKeyException when that Keystore key is gone.
     */
    fun unlockWithPlainKey() {
        val blob = plainKeyFile().readBytes()
        val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        // A missing entry, or one that is not a secret key, both end in MissingKeyException.
        val entry = ks.getEntry(KeystoreMasterKey.PLAIN_ALIAS, null) as? KeyStore.SecretKeyEntry
            ?: throw MissingKeyException(KeystoreMasterKey.PLAIN_ALIAS)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // 128-bit tag; the IV is bytes 0 to 11 of the blob and the rest is ciphertext and tag.
        cipher.init(Cipher.DECRYPT_MODE, entry.secretKey, GCMParameterSpec(128, blob, 0, 12))
        // The decrypted array itself becomes the unlocked key, and lock later zeroes it.
        unlocked(cipher.doFinal(blob, 12, blob.size - 12), false)
    }

    /** The vault key wrapped by the app PIN or password (AppPasswordKeys blob). */
    fun passwordKeyFile() = File(directory, "vault.key.password")
    fun duressKeyFile() = File(directory, "vault.key.duress")

    /** Stores the vault key wrapped by the biometric-guarded Keystore key, as IV || ciphertext. */
    fun writeKeyBlob(blob: ByteArray) = biometricKeyFile().writeBytes(blob)

    /** Stores the vault key wrapped by the plain Keystore key, as IV || ciphertext. */
    fun writePlainKeyBlob(blob: ByteArray) = plainKeyFile().writeBytes(blob)

    fun deletePlainKeyBlob() = plainKeyFile().delete()

    fun writePasswordKeyBlob(blob: ByteArray) = passwordKeyFile().writeBytes(blob)

    /** Stores the vault key as the app blob that the app secret opens (DeviceKeyUnlock.wrapKey's). */
    fun storeEncryptedKey(blob: ByteArray) = writePasswordKeyBlob(blob)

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
        // "{}" decodes to StoredContents with every list empty. loadContents reads this as a
        // 12-byte IV then ciphertext.
        dataFile().writeBytes(AesGcmCipher.encrypt(key, "{}".toByteArray()))
        // A copy, so zeroing on lock leaves the caller's array as it was.
        unlocked(key.copyOf(), false)
    }

    /** Forgets the key in memory; a pending auto-lock has nothing left to do. */
    fun lock() {
        // Zeroed before the reference goes, so the key bytes do not linger in this array.
        unlockedKey?.fill(0)
        unlockedKey = null
        duress = false
        wiping = false
        // The lists are emptied, so nothing from the vault stays visible while it is locked.
        clearContents()
        AutoLockTimer.cancelPending()
        AutoLockTimer.job?.cancel()
        AutoLockTimer.job = null
    }

    /** Removes every key file, the contents and the settings. */
    fun reset() {
        // Locking first zeroes the key and empties the lists before the files are removed.
        lock()
        directory.listFiles()?.forEach { it.delete() }
        // Clearing prefs does not update the state holders read from them, so the next lines reset
        // those to their defaults.
        prefs.edit().clear().apply()
        eraseOnFailure.value = false
        allowScreenshots.value = false
        autoLockGraceSeconds.value = 30
        proxyKind.value = ProxyKind.NONE
        // Matches the missing "hasCompletedOnboarding" flag after the clear.
        needsOnboarding = true
    }

    internal fun unlocked(key: ByteArray, duress: Boolean) {
        // Loading comes first: a wrong key throws here, before unlockedKey is set, so a failed
        // unlock leaves the vault locked.
        loadContents(key, duress)
        unlockedKey = key
        this.duress = duress
        AutoLockTimer.job = Job()
    }

    // ---- Contents: identities, recipients, signers, notes and the trash ----
    // Stored as JSON in dataFile(), AES-GCM encrypted with the vault key (a random 12-byte IV,
    // then the ciphertext and tag). Loaded when the vault is unlocked, cleared when it locks.

    @JvmField val identities = mutableStateListOf<StoredIdentity>()
    @JvmField val recipients = mutableStateListOf<StoredRecipient>()
    @JvmField val signers = mutableStateListOf<StoredSigner>()
    @JvmField val notes = mutableStateListOf<StoredNote>()
    @JvmField val trashedIdentities = mutableStateListOf<TrashedIdentity>()
    @JvmField val trashedRecipients = mutableStateListOf<TrashedRecipient>()
    var activeIdentityId: String? by mutableStateOf(null)

    /** Set while the user is away in a system picker the app launched, so leaving is not a reason to lock. */
    @Volatile var autoLockSuppressed = false

    fun addIdentity(identity: StoredIdentity) {
        identities.add(identity)
        save()
    }

    /** Adds [signer] and saves; false, and nothing added, when a signer with its key is listed. */
    fun addSigner(signer: StoredSigner): Boolean {
        // Duplicates are judged by key blob alone; a different name or comment does not make a new
        // signer.
        if (signers.any { it.publicKeyWireB64 == signer.publicKeyWireB64 }) return false
        signers.add(signer)
        save()
        return true
    }

    /**
     * Writes the contents to [dataFile]. A duress (decoy) session shows an empty vault and
     * leaves the real contents untouched unless it wipes them (DeviceUnlockTask).
     */
    fun save() {
        // Saving while locked throws IllegalStateException rather than writing under no key.
        val key = checkNotNull(unlockedKey) { "The vault is locked." }
        // A decoy session returns without writing, so the real data file keeps its contents.
        if (duress && !wiping) return
        val data = StoredContents(
            identities.toList(), recipients.toList(), signers.toList(), notes.toList(),
            trashedIdentities.toList(), trashedRecipients.toList(), activeIdentityId,
        )
        // A fresh random IV for each save: AES-GCM must not reuse an IV under the same key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        // Layout: 12-byte IV, then ciphertext and tag, as loadContents reads it.
        val sealed = iv + cipher.doFinal(contentsJson.encodeToString(StoredContents.serializer(), data).toByteArray())
        // Written aside first, so a failure while writing leaves the old data file whole.
        val tmp = File(directory, "vault.data.tmp")
        tmp.writeBytes(sealed)
        // Only the rename replaces the data file; if it fails the old file stays and the save
        // throws.
        if (!tmp.renameTo(dataFile())) throw java.io.IOException("Could not write the vault contents.")
    }

    /** Reads the contents with [key]; throws (a GCM tag failure) when [key] is not the vault's. */
    private fun loadContents(key: ByteArray, duress: Boolean) {
        val file = dataFile()
        // A decoy session never reads the file, so its key does not need to open it; a missing
        // file also loads as empty.
        val data = if (duress || !file.exists()) StoredContents() else {
            val bytes = file.readBytes()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
            val json = String(cipher.doFinal(bytes, 12, bytes.size - 12))
            contentsJson.decodeFromString(StoredContents.serializer(), json)
        }
        // Cleared only after decoding succeeded, so a failed load leaves the lists as they were.
        clearContents()
        identities.addAll(data.identities)
        recipients.addAll(data.recipients)
        signers.addAll(data.signers)
        notes.addAll(data.notes)
        trashedIdentities.addAll(data.trashedIdentities)
        trashedRecipients.addAll(data.trashedRecipients)
        activeIdentityId = data.activeIdentityId
    }

    private fun clearContents() {
        identities.clear()
        recipients.clear()
        signers.clear()
        notes.clear()
        trashedIdentities.clear()
        trashedRecipients.clear()
        activeIdentityId = null
    }

    // ---- Settings: network proxy, scrypt work factor, onboarding, trash ----

    /** The proxy type chosen in Settings (VaultActions); its host, port and credentials follow. */
    @JvmField val proxyKind = mutableStateOf(ProxyKind.valueOf(prefs.getString("proxyType", null) ?: ProxyKind.NONE.name))

    /**
     * The state holder and prefs are updated together, so the UI and the next start agree.
     */
    fun setProxyType(type: ProxyKind) {
        proxyKind.value = type
        prefs.edit().putString("proxyType", type.name).apply()
    }

    /**
     * An empty string when unset.
     */
    var proxyHost: String
        get() = prefs.getString("proxyHost", null) ?: ""
        set(value) = prefs.edit().putString("proxyHost", value).apply()

    /** 0 while no port is set. */
    var proxyPort: Int
        get() = prefs.getInt("proxyPort", 0)
        set(value) = prefs.edit().putInt("proxyPort", value).apply()

    var proxyUser: String
        get() = prefs.getString("proxyUser", null) ?: ""
        set(value) = prefs.edit().putString("proxyUser", value).apply()

    var proxyPassword: String
        get() = prefs.getString("proxyPassword", null) ?: ""
        set(value) = prefs.edit().putString("proxyPassword", value).apply()

    /** The proxy settings as ProxyCredentials builds a client for them. */
    val proxyConfig: ProxySettings
        get() = ProxySettings(proxyKind.value, proxyHost, proxyPort, proxyUser, proxyPassword)

    /** The scrypt work factor (log2 of N) for passphrase encryption; 18 unless changed. */
    var scryptWorkFactor: Int
        get() = prefs.getInt("scryptWorkFactor", 18)
        set(value) = prefs.edit().putInt("scryptWorkFactor", value).apply()

    /** True until the onboarding pages are finished (VaultActions kind 0 stores that). */
    @JvmField var needsOnboarding = !prefs.getBoolean("hasCompletedOnboarding", false)

    /** Saves the vault after the trash lists changed. */
    fun saveTrash() = save()

    /**
     * Removes the Android Keystore keys of identities deleted for good; an identity without a
     * keystore key has nothing outside the vault contents. A key that cannot be removed is left.
     */
    fun deleteIdentities(identities: List<StoredIdentity>) {
        for (identity in identities) {
            val alias = identity.keystoreAlias ?: continue
            // A key that cannot be deleted is skipped, and the loop goes on to the next identity.
            runCatching { VaultKeys.deleteKeyAlias(alias) }
        }
    }
}

/**
 * Unknown keys are skipped rather than failing the load; encodeDefaults writes every field, even
 * at its default.
 */
private val contentsJson = Json { ignoreUnknownKeys = true; encodeDefaults = true }

/** The stored form of the vault's contents. */
@Serializable
private class StoredContents(
    val identities: List<StoredIdentity> = emptyList(),
    val recipients: List<StoredRecipient> = emptyList(),
    val signers: List<StoredSigner> = emptyList(),
    val notes: List<StoredNote> = emptyList(),
    val trashedIdentities: List<TrashedIdentity> = emptyList(),
    val trashedRecipients: List<TrashedRecipient> = emptyList(),
    val activeIdentityId: String? = null,
)
