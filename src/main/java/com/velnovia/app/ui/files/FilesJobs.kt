/*
 * Writes and reads age-format files through the Storage Access Framework: it encrypts picked
 * documents into a chosen folder, signs them, gives signature verdicts, extracts tar bundles and
 * inspects headers. writeAgeFile is the shared writer. It draws a fresh file key, wraps it for
 * each recipient, can append a signature stanza built by signatureStanza, and then streams the
 * encrypted payload; encryptToFolder calls it once per picked file. Signing and verifying meet in
 * stanzaHasher, which both signatureStanza and signatureVerdict use to turn stanzas and the
 * plaintext SHA-512 into a hash under a given algorithm. extractBundleToTree and tarName walk a
 * tar stream block by block, creating folders and files in the tree as they go.
 */
package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.mutableStateOf
import com.velnovia.app.R
import com.velnovia.app.signing.FILE_NAMESPACE
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import com.velnovia.core.recipients.AgeIdentity
import com.velnovia.core.recipients.AgeRecipient
import com.velnovia.core.signing.SSHSig
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import unnamed.AgeCodec
import unnamed.AgeCore
import unnamed.AgeFileMigrationJob
import unnamed.AgeHeader
import unnamed.ArmorInputStream
import unnamed.ArmorOutputStream
import unnamed.FieldElement
import unnamed.HeaderParser
import unnamed.RowLayout
import unnamed.SignatureV2
import unnamed.SignatureVerifier
import unnamed.SignedEntry
import unnamed.Stanza
import unnamed.VerifyStatus

/** The header stanza carrying an SSH signature over the plaintext and the other stanzas. */
internal const val SIG_STANZA = "velnovia.com/sig"
/**
 * Namespace for v2 signatures. signatureStanza signs under it, and signatureVerdict verifies
 * version 2 and above under it, while version 1 stanzas use FILE_NAMESPACE.
 */
internal const val SIG_NAMESPACE_V2 = "velnovia-sig-v2"

/** The v2 signed message's hash under an algorithm: SignatureV2 over [stanzas]' digest and the plaintext's SHA-512. */
private fun stanzaHasher(stanzas: List<Stanza>, plainSha512: ByteArray): (String) -> ByteArray {
    // Stanzas are copied into SignedEntry values of type, args and body, so the digest depends on
    // every stanza's content and order. Adding, dropping or reordering a stanza changes the signed
    // hash.
    val v2 = SignatureV2(SIG_STANZA, 2, FieldElement.computeSignatureDigest(ArrayList(stanzas.map { SignedEntry(it.type, it.args, it.body) })))
    // RowLayout gets a block that returns plainSha512 every time, so the plaintext hash is SHA-512
    // whatever algorithm is later asked for.
    val hashes = RowLayout { plainSha512 }
    // Returned as a function so that the signer or verifier picks the algorithm; each call
    // computes the signature hash for that algorithm.
    return { alg -> v2.computeSignature(alg, hashes) }
}

/** Signs the file opened by [open] together with the recipient [stanzas] as a `velnovia.com/sig 2` stanza. */
internal suspend fun signatureStanza(signer: SignChoice, stanzas: List<Stanza>, open: () -> InputStream): Stanza {
    // This is the first of two reads of the source: the whole plaintext is hashed here, and
    // writeAgeFile opens it again to encrypt, so [open] must yield the same bytes on each call.
    val plainSha512 = open().use { SSHSig.hashStream(it, "sha512") }
    // The hasher covers only the stanzas passed in. In writeAgeFile these are the recipient
    // stanzas, before this signature stanza is appended.
    val sig = signer.fileSigner.signHashed(signer.identity, null, SIG_NAMESPACE_V2, stanzaHasher(stanzas, plainSha512))
    // The single argument "2" is the version that signatureVerdict reads to choose the v2
    // namespace and hasher.
    return Stanza(SIG_STANZA, listOf("2"), sig)
}

/** Writes one age file to [raw]: header (plus the signature stanza when [signer] is set), then the payload. */
internal suspend fun writeAgeFile(
    raw: OutputStream, effective: List<Any?>, signer: SignChoice?, armor: Boolean, open: () -> InputStream, onBytes: (Long) -> Unit,
) {
    // Each file gets a fresh 16-byte file key from SecureRandom, used only in the recipient
    // stanzas, writeHeader and encryptStream.
    val fileKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
    // Every element of [effective] must be an AgeRecipient, or the cast throws. Each recipient
    // wraps the same file key into its own stanza, in list order.
    val stanzas = effective.map { (it as AgeRecipient).parseBytes(fileKey) }.toMutableList()
    // The signature stanza goes last, after the recipient stanzas it signs.
    if (signer != null) stanzas.add(signatureStanza(signer, stanzas, open))
    val buffered = BufferedOutputStream(raw)
    // With armor, header and payload both pass through ArmorOutputStream before reaching the
    // buffer.
    val out: OutputStream = if (armor) ArmorOutputStream(buffered) else buffered
    AgeCore.writeHeader(fileKey, stanzas, out)
    // The source is reopened for the payload; with a signer, this is its second read.
    open().use { src ->
        val counted = object : InputStream() {
            // Progress counts plaintext bytes read from the source, not ciphertext written, and
            // end of stream (-1) reports nothing.
            override fun read(): Int = src.read().also { if (it >= 0) onBytes(1) }
            // Only positive counts are reported, so zero-length reads and end of stream add
            // nothing.
            override fun read(b: ByteArray, off: Int, len: Int): Int = src.read(b, off, len).also { if (it > 0) onBytes(it.toLong()) }
        }
        AgeCodec.encryptStream(fileKey, counted, out)
    }
    // finish emits the armor's trailing data. It must come before the flush so that those bytes
    // reach [raw].
    if (out is ArmorOutputStream) out.finish()
    // The stream is only flushed, not closed, because [raw] belongs to the caller; encryptToFolder
    // and encryptToDocument close it through use.
    buffered.flush()
}

/** The root document of a picked folder. */
internal fun treeRoot(tree: Uri): Uri = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree))

/**
 * Creates a child document of [parent]. A null result from the provider becomes an IOException
 * naming the file.
 */
internal fun createInTree(context: Context, parent: Uri, mime: String, name: String): Uri =
    DocumentsContract.createDocument(context.contentResolver, parent, mime, name) ?: throw IOException("couldn't create $name")

/** Encrypts each of [picked] to its own `<name>.age` (or `.age.asc`) in the folder [tree]. */
internal suspend fun encryptToFolder(
    context: Context, picked: List<SourceRef>, tree: Uri, recips: List<AgeRecipient>, pass: String?, signer: SignChoice?,
    armor: Boolean, workFactor: Int, onPhase: (String) -> Unit, onIndex: (Int) -> Unit, onBytes: (Long) -> Unit,
    onResult: (EncryptResult) -> Unit,
) {
    // Recipients and passphrase are resolved once, so every file in the batch shares one recipient
    // list, though each file still gets its own file key.
    val effective = AgeCodec.resolveRecipients(recips, pass, workFactor)
    val root = treeRoot(tree)
    picked.forEachIndexed { i, ref ->
        onIndex(i)
        onPhase(ref.name)
        // For example, "notes.txt" becomes "notes.txt.age", or "notes.txt.age.asc" with armor.
        val name = ref.name + if (armor) ".age.asc" else ".age"
        // Only IOException is caught, so a failed item gets a failed result and the loop moves on;
        // any other exception ends the whole batch.
        val result = try {
            val dest = createInTree(context, root, "application/octet-stream", name)
            // The output document is opened and closed here, while writeAgeFile opens the source
            // itself through the lambda.
            SafIo.openOutput(context, dest).use { writeAgeFile(it, effective, signer, armor, { SafIo.openInput(context, ref.uri) }, onBytes) }
            EncryptResult(name, true, context.getString(R.string.files_folder_item_done))
        } catch (e: IOException) {
            // Falls back to the exception's toString when it has no message.
            EncryptResult(name, false, e.message ?: e.toString())
        }
        onResult(result)
    }
}

/** Hashes everything written through it (SHA-512 and SHA-256, the algorithms SSH signatures use). */
internal class HashingOutput(out: OutputStream) : java.io.FilterOutputStream(out) {
    /**
     * Both digests receive the same bytes, in the same order, as the wrapped stream.
     */
    private val sha512 = MessageDigest.getInstance("SHA-512")
    private val sha256 = MessageDigest.getInstance("SHA-256")
    /**
     * The single-byte path is overridden too, so byte-at-a-time writers are hashed as well.
     */
    override fun write(b: Int) { out.write(b); sha512.update(b.toByte()); sha256.update(b.toByte()) }
    override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); sha512.update(b, off, len); sha256.update(b, off, len) }
    /**
     * MessageDigest.digest resets each digest, so call this once after all writes; a second call
     * returns the hashes of empty input.
     */
    fun digests(): Map<String, ByteArray> = mapOf("sha512" to sha512.digest(), "sha256" to sha256.digest())
}

/** The signed-file verdict: who signed [header]'s signature stanza, "" when it has none. */
internal fun signatureVerdict(
    context: Context, header: AgeHeader, plainHashes: Map<String, ByteArray>, known: List<StoredIdentity>, signers: List<StoredSigner>,
): String {
    // Files without a signature stanza get an empty verdict, and only the first such stanza is
    // checked.
    val stanza = header.stanzas.firstOrNull { it.type == SIG_STANZA } ?: return ""
    // A missing or non-numeric version argument is read as 1.
    val version = stanza.args.firstOrNull()?.toIntOrNull() ?: 1
    // Looks up a precomputed digest by algorithm name; a name absent from [plainHashes] throws.
    val plainHash = { alg: String -> plainHashes[alg] ?: throw IllegalArgumentException("unsupported hash $alg") }
    val result = if (version >= 2) {
        // Verification rebuilds the hasher from the header's stanzas and the plaintext SHA-512,
        // under the v2 namespace.
        SignatureVerifier.verify(stanza.body, known, signers, SIG_NAMESPACE_V2, stanzaHasher(header.stanzas, plainHash("sha512")))
    } else {
        // For version 1 the verifier asks for the plaintext digest directly by algorithm, under
        // FILE_NAMESPACE.
        SignatureVerifier.verify(stanza.body, known, signers, FILE_NAMESPACE, plainHash)
    }
    return when (result.status) {
        // A trusted signer is shown by stored name, or by fingerprint when there is no name.
        VerifyStatus.TRUSTED -> context.getString(R.string.files_verdict_trusted, result.name ?: result.fingerprint)
        VerifyStatus.VALID_UNKNOWN -> context.getString(R.string.files_verdict_unknown, result.fingerprint)
        // An invalid signature shows its reason when one is given, or an empty reason otherwise.
        VerifyStatus.INVALID -> context.getString(R.string.files_verdict_invalid, result.reason?.resolve(context) ?: "")
    }
}

/** Extracts the tar bundle in [src] into the folder [tree]; returns the result line. */
internal fun extractBundleToTree(context: Context, src: Uri, tree: Uri): String {
    val root = treeRoot(tree)
    // Maps each directory path already created (such as "a" or "a/b") to its document, so later
    // entries under the same folder reuse it instead of creating it again.
    val dirs = HashMap<String, Uri>()
    // Counts regular files only; directories are not included.
    var files = 0
    SafIo.openInput(context, src).buffered().use { input ->
        while (true) {
            // Each entry starts with a 512-byte header block, and readNBytes returns fewer bytes
            // only at end of stream.
            val header = input.readNBytes(512)
            // A stream that ends inside a header, or before any all-zero block, fails the whole
            // extraction.
            if (header.size < 512) throw IOException("bundle ends inside a header")
            // The first all-zero block ends the archive, and nothing after it is read.
            if (header.all { it.toInt() == 0 }) break
            // Size is octal ASCII in the 12 bytes at offset 124, padded with spaces or NULs, and
            // an empty field counts as 0. For example, "00000001750" is 512 + 448 + 40 = 1000
            // bytes.
            val size = String(header, 124, 12, Charsets.US_ASCII).trim(' ', '\u0000').ifEmpty { "0" }.toLong(8)
            val path = tarName(header)
            // The type flag is at byte 156: '0' or NUL is a regular file, '5' a directory, and
            // other types are skipped.
            val type = header[156].toInt().toChar()
            // Empty and "." segments are dropped. For example, "./a//b.txt" becomes [a, b.txt].
            val parts = path.split('/').filter { it.isNotEmpty() && it != "." }
            // Any ".." segment, or no segments left at all, rejects the entry and stops the
            // extraction.
            if (parts.isEmpty() || parts.any { it == ".." }) throw IOException("unsafe entry name: $path")
            var parent = root
            // A directory entry creates all its segments. For a file the last segment is the file
            // itself, so "a/b/c.txt" creates a and a/b.
            val dirCount = if (type == '5') parts.size else parts.size - 1
            for (i in 0 until dirCount) {
                val key = parts.subList(0, i + 1).joinToString("/")
                // Copied to a val because the getOrPut block captures it while parent is
                // reassigned.
                val p = parent
                // Each level is created under the one before it and keyed by its full path, so
                // same-named folders in different parents stay apart.
                parent = dirs.getOrPut(key) { createInTree(context, p, DocumentsContract.Document.MIME_TYPE_DIR, parts[i]) }
            }
            if (type == '0' || type == '\u0000') {
                // Each file entry creates a new document; nothing here replaces an earlier entry
                // with the same path.
                val dest = createInTree(context, parent, "application/octet-stream", parts.last())
                // Copies exactly size bytes, which leaves the stream at the entry's padding.
                SafIo.openOutput(context, dest).use { out -> copyExactly(input, out, size) }
                files++
            } else {
                // Data of skipped entries is still consumed, so the next header is read from the
                // right offset.
                copyExactly(input, OutputStream.nullOutputStream(), size)
            }
            // Skips padding up to the next 512-byte boundary. Size 1000 skips (512 - 488) % 512 =
            // 24 bytes, while size 0 or 512 skips none.
            input.skipNBytes((512 - size % 512) % 512)
        }
    }
    // The plural form is chosen by the number of regular files extracted.
    return context.resources.getQuantityString(R.plurals.files_extracted, files, files)
}

/** A ustar entry's name: the prefix field (345..500) joined to the name field, both NUL-terminated. */
internal fun tarName(header: ByteArray): String {
    // Reads a fixed-width field up to its first NUL, or the whole width when there is none, and
    // decodes it as UTF-8.
    fun field(off: Int, len: Int): String {
        var end = off
        while (end < off + len && header[end].toInt() != 0) end++
        return String(header, off, end - off, Charsets.UTF_8)
    }
    val name = field(0, 100)
    // The prefix at offset 345 is used only when the magic "ustar" sits at offset 257; otherwise
    // only the 100-byte name field counts.
    val prefix = if (String(header, 257, 5, Charsets.US_ASCII) == "ustar") field(345, 155) else ""
    // For example, prefix "docs" and name "a.txt" give "docs/a.txt".
    return if (prefix.isEmpty()) name else "$prefix/$name"
}

/**
 * Copies exactly [size] bytes in chunks of up to 64 KiB; a stream that ends early throws instead
 * of leaving a short file.
 */
private fun copyExactly(input: InputStream, out: OutputStream, size: Long) {
    val buf = ByteArray(65536)
    var left = size
    while (left > 0) {
        // Each read asks for no more than what remains, so no byte beyond the entry's data is
        // consumed.
        val n = input.read(buf, 0, minOf(buf.size.toLong(), left).toInt())
        if (n < 0) throw IOException("bundle entry cut short")
        out.write(buf, 0, n)
        left -= n
    }
}

/** Re-encrypts one age file to [recipient] into the folder [tree] (AgeFileMigrationJob's body). */
@Suppress("UNCHECKED_CAST")
internal suspend fun migrateOne(context: Context, uri: Uri, identities: List<AgeIdentity>, recipient: AgeRecipient, pass: String, tree: Uri): MigrateItem =
    coroutineScope(AgeFileMigrationJob(context, uri, identities, recipient, tree, mutableStateOf(pass), null) as suspend CoroutineScope.() -> MigrateItem)

/** One stanza as the inspect screen lists it. */
internal class InspectedStanza(val title: String, val detail: String)

/** What the inspect screen shows of an age file. */
internal class InspectReport(
    val name: String, val size: Long, val armored: Boolean, val headerSize: Int, val stanzas: List<InspectedStanza>,
    val matchedBy: String?, val passphraseOnly: Boolean,
)

/** Reads [ref]'s header only: its stanzas, which of [identities] opens it, whether only a passphrase does. */
internal fun inspectFile(context: Context, ref: SourceRef, identities: List<StoredIdentity>, ageIds: (StoredIdentity) -> AgeIdentity?): InspectReport {
    // Only the header is read. detectArmor reports whether the file is armored, and the stream is
    // unwrapped before the header parser sees it.
    val (armored, input) = AgeCodec.detectArmor(SafIo.openInput(context, ref.uri))
    // The stream is closed right after parsing, so the payload is never read.
    val header = (if (armored) ArmorInputStream(input) else input).use { HeaderParser.parse(AgeCore.readHeader(it)) }
    val rows = header.stanzas.map { s ->
        val tag = s.args.firstOrNull()?.let { context.getString(R.string.files_inspect_tag, it.take(12)) }.orEmpty()
        // Known types get fixed titles, and the three tagged types share one title that includes
        // the type. For scrypt, the second argument is the work factor, shown as 2^factor × 1024
        // bytes in MiB: factor 18 gives 262144 × 1024 = 268435456 bytes, and shifting right by 20
        // gives 256. A missing or non-numeric factor shows the unreadable text instead.
        when (s.type) {
            "X25519" -> InspectedStanza(context.getString(R.string.files_inspect_x25519), tag)
            "mlkem768x25519" -> InspectedStanza(context.getString(R.string.files_inspect_mlkem), tag)
            "ssh-ed25519" -> InspectedStanza(context.getString(R.string.files_inspect_ssh_ed25519), tag)
            "ssh-rsa" -> InspectedStanza(context.getString(R.string.files_inspect_ssh_rsa), tag)
            "p256tag", "mlkem768p256tag", "piv-p256" -> InspectedStanza(context.getString(R.string.files_inspect_tagged, s.type), tag)
            "scrypt" -> InspectedStanza(context.getString(R.string.files_inspect_scrypt),
                s.args.getOrNull(1)?.toIntOrNull()?.let { context.getString(R.string.files_inspect_scrypt_detail, it, ((1L shl it) * 1024L) shr 20) }
                    ?: context.getString(R.string.files_inspect_scrypt_unreadable))
            // The signature stanza is listed but not verified here, because verifying needs the
            // plaintext.
            SIG_STANZA -> InspectedStanza(context.getString(R.string.files_inspect_signature), context.getString(R.string.files_inspect_signature_detail))
            else -> InspectedStanza(context.getString(R.string.files_inspect_unknown, s.type), context.resources.getQuantityString(R.plurals.files_inspect_unknown_detail, s.args.size, s.args.size))
        }
    }
    // Picks the first stored identity that unwraps any stanza. Identities for which ageIds returns
    // null are skipped, and an exception from unwrap counts as no match.
    val matched = identities.firstOrNull { stored ->
        val id = ageIds(stored) ?: return@firstOrNull false
        header.stanzas.any { runCatching { id.unwrap(it) }.getOrNull() != null }
    }
    // A file is passphrase-only when its header holds exactly one stanza and that stanza is
    // scrypt; scrypt alongside any other stanza does not count.
    val passphraseOnly = header.stanzas.size == 1 && header.stanzas[0].type == "scrypt"
    // headerSize is the header's payloadOffset, and matchedBy is null when no identity matched.
    return InspectReport(ref.name, ref.size, armored, header.payloadOffset, rows, matched?.name, passphraseOnly)
}
