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
import unnamed.ArmorInputStream
import unnamed.ArmorOutputStream
import unnamed.EntrySpec
import unnamed.EntryStreamEnumeration
import unnamed.HeaderParser

/**
 * Encrypts [picked] into the document [uri]: one file as is, several (or a signed file) as a tar
 * bundle, with the signatures as `<name>.sig` entries beside their files.
 */
internal suspend fun encryptToDocument(
    context: Context, picked: List<SourceRef>, uri: Uri, bundle: Boolean, recips: List<AgeRecipient>, pass: String?,
    signer: SignChoice?, armor: Boolean, workFactor: Int, onPhase: (String) -> Unit, onBytes: (Long) -> Unit,
) {
    val effective = AgeCodec.resolveRecipients(recips, pass, workFactor)
    val sources = picked.map { ref -> PreparedSource(ref.name, ref.size, { SafIo.openInput(context, ref.uri) }, null) }
    val entries = mutableListOf<EntrySpec>()
    for (s in sources) {
        entries.add(EntrySpec(s.name, if (s.size >= 0) s.size else s.open().use { countBytes(it) }, s))
        if (signer != null) {
            onPhase("Signing ${s.name}")
            val sig = signer.fileSigner.sign(signer.identity, null) { s.open() }
            entries.add(EntrySpec(s.name + ".sig", sig.size.toLong(), PreparedSource(s.name + ".sig", sig.size.toLong(), { ByteArrayInputStream(sig) }, null)))
        }
    }
    val asBundle = bundle || signer != null || picked.size > 1
    onPhase("Encrypting")
    val fileKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
    SafIo.openOutput(context, uri).use { raw ->
        val buffered = BufferedOutputStream(raw)
        val out: OutputStream = if (armor) ArmorOutputStream(buffered) else buffered
        AgeCore.writeHeader(fileKey, effective.map { (it as AgeRecipient).parseBytes(fileKey) }, out)
        val plain: InputStream = if (asBundle) @Suppress("UNCHECKED_CAST") SequenceInputStream(EntryStreamEnumeration(entries) as java.util.Enumeration<InputStream>) else sources.single().open()
        plain.use { AgeCodec.encryptStream(fileKey, CountingInput(it, onBytes), out) }
        if (out is ArmorOutputStream) out.finish()
        buffered.flush()
    }
}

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

private class CountingOutput(out: OutputStream, private val bytes: MutableState<Long>) : FilterOutputStream(out) {
    override fun write(b: Int) { out.write(b); bytes.value += 1 }
    override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); bytes.value += len }
}

internal fun outOfMemoryMessage(usedPassphrase: Boolean): String =
    if (usedPassphrase) "Not enough memory for this passphrase's work factor. Lower it in Settings, or encrypt to a recipient key."
    else "Not enough memory to encrypt these files."

internal fun decryptOutOfMemoryMessage(usePassphrase: Boolean): String =
    if (usePassphrase) "Not enough memory for this file's passphrase work factor on this device."
    else "Not enough memory to decrypt this file."

/** Opens [ref] (armored or binary) positioned at the age header. */
private fun openAgeInput(context: Context, ref: SourceRef): Pair<Boolean, InputStream> {
    val (armored, input) = AgeCodec.detectArmor(SafIo.openInput(context, ref.uri))
    return Pair(armored, input)
}

/** Whether one of [identities] unwraps a stanza of [ref]'s header (the payload is not read). */
internal fun headerOpensWith(context: Context, ref: SourceRef, identities: List<AgeIdentity>): Boolean {
    val (armored, input) = openAgeInput(context, ref)
    (if (armored) ArmorInputStream(input) else input).use { src ->
        val header = HeaderParser.parse(AgeCore.readHeader(src))
        return identities.any { id -> header.stanzas.any { runCatching { id.unwrap(it) }.getOrNull() != null } }
    }
}

/** Decrypts [ref] into [dest] with [identities], or with [pass] when one is given. */
internal fun decryptOutcome(
    context: Context, ref: SourceRef, dest: Uri, identities: List<AgeIdentity>, pass: String?,
    known: List<StoredIdentity>, signers: List<StoredSigner>, bytesDone: MutableState<Long>,
): DecryptOutcome {
    val (armored, input) = openAgeInput(context, ref)
    input.use { src ->
        SafIo.openOutput(context, dest).use { raw ->
            val out = CountingOutput(BufferedOutputStream(raw), bytesDone)
            if (pass != null) AgeCodec.decryptWithPassphrase(src, armored, pass, out)
            else AgeCodec.decryptWithIdentities(src, armored, ArrayList<Any?>(identities), out)
            out.flush()
        }
    }
    return DecryptOutcome(ref.name, "")
}

internal fun resolveSavedName(context: Context, uri: Uri): String = SafIo.queryNameSize(context, uri).first

/** Whether the document holds a tar bundle (`ustar` magic at offset 257 of the first block). */
internal fun checkIsBundle(context: Context, uri: Uri): Boolean {
    val head = SafIo.openInput(context, uri).use { it.readNBytes(512) }
    return head.size == 512 && String(head, 257, 5, Charsets.US_ASCII) == "ustar"
}
