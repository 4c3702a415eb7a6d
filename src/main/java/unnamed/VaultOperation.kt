/*
 * Suspending helpers that run vault work (checking an encrypted file, enrolling a security-key
 * identity, signing a file, building and sending a transfer payload) and report back only by
 * writing into Compose MutableState holders. Each runs its blocking work under withContext on
 * Dispatchers.IO or Dispatchers.Default. On success it sets a state value that moves the flow to
 * its next step. On failure it stores an error message and sets the state back to an earlier step.
 * PIN-specific exceptions are caught before the general Exception handler, so they keep their own
 * messages.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkEncryptedFile(
    vault: Vault,
    source: FileSource,
    context: Context,
    uri: Uri,
    options: MutableState<Any?>,
    needsPass: MutableState<Any?>,
    step: MutableState<Any?>,
    errorMsg: MutableState<Any?>
) {
    try {
        // The file header is read and published to options before any decrypt check, so options is
        // filled even when the flow then asks for a passphrase.
        val opts = withContext(Dispatchers.IO) { readEncryptedFileInfo(context, uri) }
        options.value = opts
        // Identities whose createIdentity throws are dropped. If none remain, canDecryptWith is
        // never called and the passphrase step follows.
        val decryptable = vault.identities.mapNotNull { stored -> runCatching { stored.createIdentity() }.getOrNull() }
        val usable = decryptable.isNotEmpty() &&
            withContext(Dispatchers.IO) { opts.canDecryptWith(context, decryptable) }
        if (usable) {
            vault.decryptReady = true
            // Output name: the input name without its trailing ".age" extensions,
            // or "<input>.decrypted" when there was nothing to strip.
            val name = opts.fileName
            var stripped = name
            // Stripping ignores case and repeats: "notes.AGE.age" becomes "notes". The length
            // guard keeps ".age" whole, so that name gives ".age.decrypted".
            while (stripped.length > 4 && stripped.lowercase(Locale.ROOT).endsWith(".age")) {
                stripped = stripped.dropLast(4)
            }
            source.setFileName(if (stripped == name) "$name.decrypted" else stripped)
        } else {
            needsPass.value = true
            step.value = DecryptStatus.NEED_PASSPHRASE
        }
    } catch (e: Exception) {
        // Any failure, including an unreadable header, returns the flow to PICK, with
        // R.string.files_not_age_file given as the fallback message.
        errorMsg.value = describeErrorMessageUnlessCancelled(context, e, R.string.files_not_age_file)
        step.value = DecryptStatus.PICK
    }
}

/** Enrolls a new identity, adds it to [vault] and closes [dialog] on success. */
internal suspend fun enrollIdentity(
    vault: Vault,
    dialog: DialogController,
    context: Context,
    activity: IdentityReference,
    nameInput: MutableState<Any?>,
    pinInput: MutableState<Any?>,
    optionInput: MutableState<Any?>,
    busy: MutableState<Any?>,
    pinNeeded: MutableState<Any?>,
    enrollError: MutableState<Any?>
) {
    try {
        val identity: StoredIdentity = withContext(Dispatchers.IO) {
            createSecurityKeyIdentity(activity, nameInput, pinInput, context, optionInput)
        }
        // busy is cleared on success and in every catch branch, so the dialog never stays locked
        // after an attempt.
        Vault.addIdentity(vault, identity)
        busy.value = false
        dialog.close()
    } catch (e: PinRequiredException) {
        // Only this branch sets pinNeeded, which lets the UI ask for a PIN before the next
        // attempt.
        pinNeeded.value = true
        enrollError.value = context.getString(R.string.identities_error_pin_required)
        busy.value = false
    } catch (e: WrongPinException) {
        enrollError.value = context.getString(R.string.identities_error_pin_wrong)
        busy.value = false
    } catch (e: Exception) {
        enrollError.value = describeErrorMessageUnlessCancelled(context, e, R.string.identities_error_enroll_failed)
        busy.value = false
    }
}

/** Signs the file described by [options] with [identity] and writes the signature to [uri]. */
internal suspend fun signFile(
    activity: IdentityReference,
    identity: StoredIdentity,
    options: UiOptions,
    context: Context,
    passphrase: MutableState<Any?>,
    uri: Uri,
    outName: MutableState<Any?>,
    signState: MutableState<Any?>,
    pinNeeded: MutableState<Any?>,
    signError: MutableState<Any?>
) {
    try {
        // A blank entry is passed on as no PIN at all.
        val armored = IdentitySigner(activity)
            .signSuspending(identity, "velnovia", (passphrase.value as String).takeIf { it.isNotBlank() }) { request ->
                confirmSignRequest(context, options, request)
            }
        // The output is written only after signing has finished, so a failed signature leaves the
        // target uri untouched.
        withContext(Dispatchers.IO) { uri.writeAll(context, armored) }
        // For example, "report.pdf" becomes "report.pdf.sig".
        outName.value = "${options.fileName}.sig"
        signState.value = SignState.DONE
    } catch (e: PinRequiredException) {
        pinNeeded.value = true
        signError.value = context.getString(R.string.sign_sk_pin_needed)
        // Every failure returns to CONFIGURE, so the user can retry from the same screen.
        signState.value = SignState.CONFIGURE
    } catch (e: WrongPinException) {
        signError.value = context.getString(R.string.sign_sk_pin_wrong)
        signState.value = SignState.CONFIGURE
    } catch (e: Exception) {
        signError.value = describeErrorMessageUnlessCancelled(context, e, R.string.sign_failed)
        signState.value = SignState.CONFIGURE
    }
}

/** Builds the transfer payload and, when a session is open, sends it. */
internal suspend fun transferIdentity(
    context: Context,
    selectedIds: ArrayList<Any?>,
    toCompress: List<Any?>,
    otherEntries: List<Any?>,
    onProgress: ParserSource,
    outBytes: MutableState<Any?>,
    outName: MutableState<Any?>,
    channel: MutableState<Any?>,
    transferState: MutableState<Any?>,
    transferError: MutableState<Any?>,
) {
    try {
        val (payload, name) = withContext(Dispatchers.Default) {
            buildTransferPayload(selectedIds, toCompress, otherEntries, onProgress)
        }
        outBytes.value = payload
        outName.value = name
        // With no open session, the built payload stays in outBytes and outName, and the state
        // goes straight to DONE.
        val c = channel.value as TransferSession?
        if (c == null) {
            transferState.value = TransferState.DONE
            return
        }
        try {
            withContext(Dispatchers.IO) { c.send(payload, context) }
            transferState.value = TransferState.SENT
        } catch (e: Exception) {
            // A send failure is caught here and never reaches the outer handler.
            transferError.value = describeErrorMessage(context, e, R.string.identities_transfer_error_reach)
            // Not a build failure: the payload is already built.
            transferState.value = TransferState.DONE
        }
    } catch (e: Exception) {
        transferError.value = describeErrorMessage(context, e, R.string.identities_transfer_error_build)
        // Only build failures go back to CONFIRM, because send errors never leave the inner try.
        transferState.value = TransferState.CONFIRM
    }
}
