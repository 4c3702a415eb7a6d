/*
 * Carries the steps behind the signing screen that do not draw anything: signing a file into a
 * chosen document, and reviewing, importing, pasting, promoting and exporting trusted signers.
 * Signing and the signer changes report to the screen by writing MutableStates it owns; the review
 * and the export text are returned instead. Each path that adds a signer goes through
 * vault.addSigner, and a false return is reported as the key being already present.
 */
package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.signing.FileSigner
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.ui.files.SourceRef
import com.velnovia.app.vault.SignerCheckFactory
import com.velnovia.app.vault.SignerCheckResult
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.StoredSignerSource
import com.velnovia.app.vault.Vault
import com.velnovia.core.ssh.AllowedSigner
import com.velnovia.core.ssh.AllowedSigners
import java.util.Base64
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityContext
import unnamed.ErrorMessages
import unnamed.IdentitySigner
import unnamed.SignState
import unnamed.SignerReview
import unnamed.SshSignature
import unnamed.VerifyResult

/**
 * Signs [input] with [identity] and writes the armored signature to [output]; the signature text
 * goes to [resultText] and the flow to DONE, or back to CONFIGURE with [error] set.
 */
internal suspend fun signFileTo(
    activity: ActivityContext,
    identity: StoredIdentity,
    pin: String?,
    input: SourceRef,
    output: Uri,
    resultText: MutableState<String?>,
    step: MutableState<SignState>,
    error: MutableState<String?>,
) {
    // WORKING is set first so the screen shows its progress view for the whole signing and
    // writing.
    step.value = SignState.WORKING
    try {
        // A blank PIN is passed as null; the input is opened by the lambda, so the signer opens
        // the stream itself when it reads the file.
        val armored = FileSigner(IdentitySigner(activity)).sign(identity, pin?.takeIf { it.isNotBlank() }) {
            SafIo.openInput(activity, input.uri)
        }
        // Written on the IO dispatcher, and use closes the stream even when writing fails; DONE is
        // set only after this write, so DONE means the signature was saved.
        withContext(Dispatchers.IO) { SafIo.openOutput(activity, output).use { it.write(armored) } }
        // The armored signature is decoded as US-ASCII text for display.
        resultText.value = String(armored, Charsets.US_ASCII)
        step.value = SignState.DONE
    } catch (e: Exception) {
        error.value = ErrorMessages.describeErrorText(activity, e, R.string.sign_failed)
        step.value = SignState.CONFIGURE
    }
}

/** Reads an allowed_signers file and checks each entry against the stored signers. */
internal fun reviewSignerImport(context: Context, uri: Uri, vault: Vault): SignerReview {
    val text = readSignersText(context, uri)
    val parsed = AllowedSigners.parse(text)
    // Counts non-blank lines that are not # comments; with 5 such lines and 3 parsed entries, the
    // review reports 2 unreadable lines.
    val entries = text.lines().map { it.trim() }.count { it.isNotEmpty() && !it.startsWith("#") }
    // Each parsed entry is checked against the vault's current signers, so the review can flag
    // entries that are already present.
    val items = parsed.map { SignerCheckFactory.createSignerCheck(null, it, StoredSignerSource.IMPORT_ALLOWED_SIGNERS, vault.signers) }
    return SignerReview(entries - parsed.size, ArrayList(items))
}

/** Adds the chosen reviewed entries; the status names how many were added. */
internal fun importReviewed(context: Context, vault: Vault, chosen: List<SignerCheckResult>, status: MutableState<String?>) {
    // addSigner is called for each chosen entry that has a signer, in order; entries without one
    // count as not added.
    val added = chosen.count { it.signer != null && vault.addSigner(it.signer) }
    val res = context.resources
    // Example: 4 chosen and 3 added gives the already-present message for 1; all 4 added gives the
    // imported sentence for 4.
    setSignersStatus(
        status,
        if (added == chosen.size) res.getQuantityString(R.plurals.sign_signers_imported_sentence, added, added)
        else res.getQuantityString(R.plurals.sign_signers_already_present, chosen.size - added, chosen.size - added),
    )
}

/**
 * Adds a signer from a pasted key: [line] is `keytype base64 [comment]` for [principal], or a
 * whole allowed_signers line.
 */
internal fun addPastedSigner(context: Context, vault: Vault, principal: String, line: String, status: MutableState<String?>) {
    val tokens = line.trim().split(' ').filter { it.isNotEmpty() }
    // The line is first read as a full allowed_signers line; only if that fails, a non-blank
    // principal is given and there are at least two tokens is it prefixed with the principal,
    // spaces turned to underscores: "build server" with "ssh-ed25519 AAAA" becomes "build_server
    // ssh-ed25519 AAAA".
    val keyLine = AllowedSigners.parseLine(line) ?: if (principal.isNotBlank() && tokens.size >= 2) {
        AllowedSigners.parseLine("${principal.trim().replace(' ', '_')} ${line.trim()}")
    } else null
    // An unparsable line leaves signer null, which selects the not-an-SSH-line message below.
    val signer = keyLine?.let { StoredSigner.fromAllowedSigner(it, StoredSignerSource.PASTE_KEY) }
    setSignersStatus(
        status,
        when {
            signer == null -> context.getString(R.string.sign_signers_not_ssh_line)
            vault.addSigner(signer) -> context.getString(R.string.sign_signers_added, signer.name)
            else -> context.getString(R.string.sign_signers_already_listed)
        },
    )
}

/** Trusts an SSH recipient's key as a signer. */
internal fun promoteRecipient(context: Context, vault: Vault, recipient: StoredRecipient, status: MutableState<String?>) {
    // wire pairs a key type with the key bytes to store, or is null when the recipient's key
    // cannot be read; base64 decode errors arrive as IllegalArgumentException and also give null.
    val wire = try {
        when (recipient.type) {
            StoredRecipientType.SSH_ED25519 ->
                "ssh-ed25519" to SshSignature.encodeEd25519PublicKey(Base64.getDecoder().decode(recipient.publicKeyB64))
            // The stored RSA value decodes to a text line whose second token is the base64 key;
            // fewer than two tokens gives null.
            StoredRecipientType.SSH_RSA -> String(Base64.getDecoder().decode(recipient.publicKeyB64)).trim().split(' ')
                .filter { it.isNotEmpty() }.takeIf { it.size >= 2 }?.let { "ssh-rsa" to Base64.getDecoder().decode(it[1]) }
            else -> null
        }
    } catch (e: IllegalArgumentException) {
        null
    }
    // Each promotion builds a new signer with a fresh random id and the current time, named after
    // the recipient; a duplicate key is left to addSigner to refuse.
    val signer = wire?.let { (type, key) ->
        StoredSigner(UUID.randomUUID().toString(), recipient.name, type, Base64.getEncoder().encodeToString(key), recipient.sshComment, StoredSignerSource.FROM_RECIPIENT, System.currentTimeMillis())
    }
    setSignersStatus(
        status,
        when {
            signer == null -> context.getString(R.string.sign_signers_recipient_unreadable)
            vault.addSigner(signer) -> context.getString(R.string.sign_signers_added, recipient.name)
            else -> context.getString(R.string.sign_signers_already_listed)
        },
    )
}

/** Trusts the key of a verified signature under [name]; true when it was added. */
internal fun addVerifiedSigner(vault: Vault, result: VerifyResult, name: String): Boolean {
    // Without a key or key type nothing is added and false is returned.
    val key = result.publicKey ?: return false
    val type = result.keyType ?: return false
    // The name gets the same space-to-underscore change as a pasted principal.
    return vault.addSigner(
        StoredSigner(UUID.randomUUID().toString(), name.trim().replace(' ', '_'), type, Base64.getEncoder().encodeToString(key), null, StoredSignerSource.FROM_VERIFICATION, System.currentTimeMillis()),
    )
}

/** The signers as an allowed_signers file. */
internal fun allowedSignersText(signers: List<StoredSigner>): String = signers.joinToString("") { s ->
    val a: AllowedSigner = s.toAllowedSigner()
    // listOfNotNull drops absent options and comment, so no "null" text appears: principals a and
    // b with no options or comment give "a,b ssh-ed25519 AAAA" and a newline.
    listOfNotNull(a.principals.joinToString(","), a.options, a.keyType, a.keyBase64, a.comment).joinToString(" ") + "\n"
}
