/*
 * Runs identity creation, paper backup export, text decryption and SSH signature verification off
 * the calling thread with withContext, then reports each outcome only through setter callbacks
 * passed in by the caller, so none of these functions keeps state of its own. On failure, each
 * turns the exception into a localized message and a loading or step change that lets the screen
 * try again. lockAndRun stands apart: it records the caller as holder of a Mutex2 and runs a block
 * under that mutex's lock.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Creates a hardware identity named from [nameInput], or [defaultName] when the trimmed input is
 * empty. On success clears the loading state and dismisses; on failure shows the mapped error.
 */
internal suspend fun createHardwareIdentity(
    context: Context,
    vault: Vault,
    nameInput: String,
    defaultName: String,
    onVaultUpdated: (Vault?) -> Unit,
    onLoadingChange: (Boolean) -> Unit,
    onErrorChange: (String?) -> Unit,
    onDismiss: () -> Unit,
) {
    try {
        // Whitespace-only input also falls back to defaultName, because trimming happens before
        // the empty check.
        val name = nameInput.trim().ifEmpty { defaultName }
        withContext(uv1.Y) {
            onVaultUpdated(vault.createHardwareIdentity(name))
        }
        // Loading is cleared on both paths, but the dismiss call happens only on success, so after
        // an error the caller is not dismissed and the error can be shown.
        onLoadingChange(false)
        onDismiss()
    } catch (e: Exception) {
        onErrorChange(ErrorMessages.describeHardware(context, e, R.string.identities_error_hardware_create))
        onLoadingChange(false)
    }
}

/**
 * Registers the caller as the current holder of [mutex] at the given priority, then runs [block]
 * on [receiver] under the mutex's lock. The holder entry is cleared before the lock is released.
 */
internal suspend fun <T> lockAndRun(
    owner: InputSource,
    mutex: Mutex2,
    receiver: NestedScrollHandler,
    block: suspend (NestedScrollHandler) -> T,
): T =
    coroutineScope {
        // Inside coroutineScope a Job is always present in the context, so the non-null assertion
        // holds.
        val lockJob = coroutineContext[Job]!!
        val registration = LockRegistration(owner, lockJob)
        // The registration is published before the lock is taken.
        mutex.atomicOp(registration)
        val lock = mutex.lock
        lock.lock()
        try {
            try {
                block(receiver)
            } finally {
                // compareAndSet clears the holder only if it is still this registration, so an
                // entry written by another caller is left alone; this runs before unlock, so a
                // caller that takes the lock next never sees this call's stale entry.
                mutex.current.compareAndSet(registration, null)
            }
        } finally {
            lock.unlock(null)
        }
    }

/**
 * Builds the paper backup PDF, then opens the save dialog with a file name derived from the
 * identity's name.
 */
internal suspend fun exportPaperBackup(
    context: Context,
    identity: StoredIdentity,
    vault: Vault,
    passphrase: String,
    setPdfBytes: (ByteArray) -> Unit,
    setSaveName: (String) -> Unit,
    setExportError: (String) -> Unit,
    setExporting: (Boolean) -> Unit,
) {
    try {
        val pdf =
            withContext(Dispatchers.Default) {
                // The passphrase is passed only for identities encrypted at rest; for the others
                // null is passed.
                Vault.buildPaperKeyPdf(
                    secretKey = identity.privateKey,
                    pubkey = identity.publicKey,
                    algorithm = identity.algorithm,
                    name = identity.name,
                    passphrase = if (identity.privacy.encryptAtRest) passphrase else null,
                )
            }
        setPdfBytes(pdf)
        vault.externalPickerOpen = true
        val safe =
            identity.name.replace(Regex("[^A-Za-z0-9._-]"), "-").trim('-').take(40).ifEmpty { "key" }
        setSaveName("velnovia-backup-$safe-${LocalDate.now()}.pdf")
    } catch (e: Exception) {
        setExportError(ErrorMessages.describe(context, e, R.string.identities_paper_error_build))
        setExporting(false)
    }
}

internal suspend fun decryptText(
    context: Context,
    ciphertext: ByteArray,
    phrase: String,
    identities: List<StoredIdentity>,
    hardwareDecrypts: List<suspend (ByteArray) -> Pair<ByteArray, String>>,
    setFileKey: (String) -> Unit,
    setTextResult: (String) -> Unit,
    setStep: (DecryptStep) -> Unit,
    setError: (String) -> Unit,
) {
    try {
        val result =
            withContext(Dispatchers.Default) {
                AgeCodec.decryptTextBytes(ciphertext, phrase, identities, hardwareDecrypts)
            }
        setTextResult(String(result.plaintext, Charsets.UTF_8))
        setFileKey(result.fileKey)
        setStep(DecryptStep.RESULT)
    } catch (e: OutOfMemoryError) {
        setError(context.getString(R.string.text_oom_derive))
        setStep(DecryptStep.NEED_PASSPHRASE)
    } catch (e: Exception) {
        setError(ErrorMessages.describe(context, e, R.string.text_decrypt_failed))
        setStep(DecryptStep.NEED_PASSPHRASE)
    }
}

internal suspend fun verifySshSignature(
    context: Context,
    target: Uri,
    verifyKots: List<SshKot>,
    encAgeSignAesKeys: List<X25519Prekey>,
    challenges: ChallengeService,
    setVerifyResult: (SshSignature) -> Unit,
    setStep: (VerifyStep) -> Unit,
    setError: (String) -> Unit,
) {
    try {
        val outcome =
            withContext(Dispatchers.IO) {
                Challenge.verifySshSignature(
                    context,
                    target,
                    verifyKots,
                    encAgeSignAesKeys,
                    challenges,
                )
            }
        setVerifyResult(outcome)
        setStep(VerifyStep.RESULT)
    } catch (e: Exception) {
        setError(ErrorMessages.describe(context, e, R.string.sign_verify_not_ssh_signature))
        // A failed verification returns to the pick step so another target can be chosen.
        setStep(VerifyStep.PICK)
    }
}
