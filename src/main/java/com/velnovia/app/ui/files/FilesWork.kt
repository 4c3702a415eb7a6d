/*
 * Encrypts picked documents into one chosen document and decrypts age files, reporting progress
 * and a signature verdict. encryptToDocument passes either a single source or a tar bundle of all
 * sources to writeAgeFile. The source goes in as a factory, so it can be read once for signing and
 * again for encryption. When decrypting, openAgeInput detects armor, and headerOpensWith checks
 * identities against the header alone. decryptOutcome streams the plaintext through CountingOutput
 * and, for identity decryption, HashingOutput, so that signatureVerdict can check the digests
 * afterwards.
 */
package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import com.velnovia.core.recipients.AgeIdentity
import com.velnovia.core.recipients.AgeRecipient
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.FilterInputStream
import java.io.FilterOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.SequenceInputStream
import java.security.SecureRandom
import unnamed.AgeCodec
import unnamed.AgeCore
import unnamed.AgeError
import unnamed.ArchiveBytes
import unnamed.CryptoOperationException
import unnamed.NoMatchingIdentityException
import unnamed.ArmorInputStream
import unnamed.ArmorOutputStream
import unnamed.EntrySpec
import unnamed.EntryStreamEnumeration
import unnamed.HeaderParser

/**
 * Encrypts [picked] into the document [uri]: one file as is, several as a tar bundle. With a
 * [signer] the header carries a `velnovia.com/sig` stanza signing the plaintext and the stanzas.
 */
internal suspend fun encryptToDocument(
    context: Context, picked: List<SourceRef>, uri: Uri, bundle: Boolean, recips: List<AgeRecipient>, pass: String?,
    signer: SignChoice?, armor: Boolean, workFactor: Int, onPhase: (String) -> Unit, onBytes: (Long) -> Unit,
) {
    // Recipients and passphrase are resolved once, before any source is read.
    val effective = AgeCodec.resolveRecipients(recips, pass, workFactor)
    // Each source reopens its document on every open() call.
    val sources = picked.map { ref -> PreparedSource(ref.name, ref.size, { SafIo.openInput(context, ref.uri) }, null) }
    // A negative size means the size is unknown. It is then found by reading the whole source once
    // and counting, which adds a pass before encryption.
    val entries = sources.map { s -> EntrySpec(s.name, if (s.size >= 0) s.size else s.open().use { countBytes(it) }, s) }
    // A bundle is made when asked for or when more than one file is picked; a single unbundled
    // file is encrypted as is.
    val asBundle = bundle || picked.size > 1
    // madeAt is shared state on ArchiveBytes. It is set in whole seconds since the epoch before
    // any bundle stream is built.
    if (asBundle) ArchiveBytes.madeAt = System.currentTimeMillis() / 1000
    // A new stream is built on each call, because writeAgeFile opens the source twice when
    // signing.
    val open: () -> InputStream = if (asBundle) {
        { @Suppress("UNCHECKED_CAST") SequenceInputStream(EntryStreamEnumeration(entries) as java.util.Enumeration<InputStream>) }
    } else {
        { sources.single().open() }
    }
    // Both phases are reported before the single writeAgeFile call, which does the signing and the
    // encryption together.
    if (signer != null) onPhase("Signing")
    onPhase("Encrypting")
    SafIo.openOutput(context, uri).use { raw -> writeAgeFile(raw, effective, signer, armor, open, onBytes) }
}

/**
 * Reads [input] to its end and returns the byte count; the caller closes the stream.
 */
private fun countBytes(input: InputStream): Long {
    val buf = ByteArray(65536)
    var total = 0L
    while (true) {
        val n = input.read(buf)
        if (n < 0) return total
        total += n
    }
}

/** Reports every chunk read to [onBytes]. */
private class CountingInput(input: InputStream, private val onBytes: (Long) -> Unit) : FilterInputStream(input) {
    override fun read(): Int = super.read().also { if (it >= 0) onBytes(1) }
    override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it > 0) onBytes(it.toLong()) }
}

/**
 * Adds each write's length to [bytes] for observers. Bytes are counted as they enter the wrapped
 * stream, ahead of any buffering below it.
 */
private class CountingOutput(out: OutputStream, private val bytes: MutableState<Long>) : FilterOutputStream(out) {
    override fun write(b: Int) { out.write(b); bytes.value += 1 }
    override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); bytes.value += len }
}

/**
 * The message depends on whether a passphrase was used, since the passphrase's work factor sets
 * the memory needed.
 */
internal fun outOfMemoryMessage(usedPassphrase: Boolean): String =
    if (usedPassphrase) "Not enough memory for this passphrase's work factor. Lower it in Settings, or encrypt to a recipient key."
    else "Not enough memory to encrypt these files."

internal fun decryptOutOfMemoryMessage(usePassphrase: Boolean): String =
    if (usePassphrase) "Not enough memory for this file's passphrase work factor on this device."
    else "Not enough memory to decrypt this file."

/** Opens [ref] (armored or binary) positioned at the age header. */
private fun openAgeInput(context: Context, ref: SourceRef): Pair<Boolean, InputStream> {
    // Nothing is unwrapped here: callers must wrap the stream in ArmorInputStream themselves when
    // the flag is true.
    val (armored, input) = AgeCodec.detectArmor(SafIo.openInput(context, ref.uri))
    return Pair(armored, input)
}

/** Whether one of [identities] unwraps a stanza of [ref]'s header (the payload is not read). */
internal fun headerOpensWith(context: Context, ref: SourceRef, identities: List<AgeIdentity>): Boolean {
    // The stream is closed when use ends, including on the return from inside it.
    val (armored, input) = openAgeInput(context, ref)
    (if (armored) ArmorInputStream(input) else input).use { src ->
        val header = HeaderParser.parse(AgeCore.readHeader(src))
        // Returns true as soon as any identity unwraps any stanza; an exception from unwrap counts
        // as no.
        return identities.any { id -> header.stanzas.any { runCatching { id.unwrap(it) }.getOrNull() != null } }
    }
}

/** Decrypts [ref] into [dest] with [identities], or with [pass] when one is given. */
internal fun decryptOutcome(
    context: Context, ref: SourceRef, dest: Uri, identities: List<AgeIdentity>, pass: String?,
    known: List<StoredIdentity>, signers: List<StoredSigner>, bytesDone: MutableState<Long>,
): DecryptOutcome {
    // Only the raw input is closed by use; the ArmorInputStream built below reads from it.
    val (armored, input) = openAgeInput(context, ref)
    // Stays empty for passphrase decryption, which does not check signatures.
    var verdict = ""
    input.use { src ->
        SafIo.openOutput(context, dest).use { raw ->
            val out = CountingOutput(BufferedOutputStream(raw), bytesDone)
            // The passphrase path receives the armor flag and handles the armor itself.
            if (pass != null) AgeCodec.decryptWithPassphrase(src, armored, pass, out)
            else {
                // As AgeCodec.decryptWithIdentities, keeping the header for the signature verdict.
                if (identities.isEmpty()) throw NoMatchingIdentityException()
                // HashingOutput sits outermost, so the digests cover exactly the plaintext that
                // goes on to the document.
                val hashing = HashingOutput(out)
                val header = try {
                    AgeCore.decryptStream(if (armored) ArmorInputStream(src) else src, identities, hashing)
                } catch (e: NoMatchingIdentityException) {
                    // Rethrown unchanged so callers can tell no matching identity apart from other
                    // failures, which are all wrapped as DECRYPT_FAILED.
                    throw e
                } catch (e: Exception) {
                    throw CryptoOperationException(AgeError.DECRYPT_FAILED, e)
                }
                // Checked only after the whole payload is decrypted, since the digests cover all
                // of the plaintext; digests() is called just once.
                verdict = signatureVerdict(context, header, hashing.digests(), known, signers)
            }
            // Flushes the BufferedOutputStream before use closes the output document.
            out.flush()
        }
    }
    return DecryptOutcome(ref.name, verdict)
}

/**
 * Keeps only the name from the name-and-size query.
 */
internal fun resolveSavedName(context: Context, uri: Uri): String = SafIo.queryNameSize(context, uri).first

/** Whether the document holds a tar bundle (`ustar` magic at offset 257 of the first block). */
internal fun checkIsBundle(context: Context, uri: Uri): Boolean {
    // Reads at most the first 512-byte block, and a shorter document is not taken as a bundle.
    val head = SafIo.openInput(context, uri).use { it.readNBytes(512) }
    return head.size == 512 && String(head, 257, 5, Charsets.US_ASCII) == "ustar"
}
