package unnamed

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.KeyParameter

/** The age v1 file format: header with recipient stanzas and MAC, then the STREAM payload. */
object AgeCore {
    /**
     * The header may hold at most 1 MiB, so input with no MAC line cannot make readHeader buffer
     * without end.
     */
    private const val HEADER_LIMIT = 1 shl 20

    @JvmStatic
    fun encrypt(plaintext: ByteArray, recipients: List<Any?>): ByteArray {
        // Labels are checked before the file key is drawn or any stanza is made.
        checkLabels(recipients)
        // 16 bytes, the only file key size decryptStream accepts.
        val fileKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val out = ByteArrayOutputStream()
        // Every recipient must be a ParserSource; any other type throws ClassCastException.
        writeHeader(fileKey, recipients.map { (it as ParserSource).parseBytes(fileKey) }, out)
        AgeCodec.encryptStream(fileKey, ByteArrayInputStream(plaintext), out)
        return out.toByteArray()
    }

    /**
     * As in the age format, every recipient of one file carries the same labels ("postquantum"
     * for the hybrid kinds); a recipient type without labels counts as having none.
     */
    @JvmStatic
    fun checkLabels(recipients: List<Any?>) {
        val labels = recipients.map { if (it is MlKemX25519Recipient) it.labels else (it as? HybridRecipient)?.labels() ?: emptySet<Any>() }
        // e.g. mixing a postquantum recipient with a plain X25519 one gives two different label
        // sets and is refused.
        if (labels.toSet().size > 1) throw InvalidInputException("recipients have mismatched labels")
    }

    @JvmStatic
    fun writeHeader(fileKey: ByteArray, stanzas: List<Stanza>, out: OutputStream) {
        val header = StringBuilder(HeaderParser.VERSION_LINE).append('\n')
        for (stanza in stanzas) {
            header.append("-> ").append((listOf(stanza.type) + stanza.args).joinToString(" ")).append('\n')
            // 64-column body lines; the last one is always shorter, possibly empty
            val body = StanzaCodec.encode(stanza.body)
            var i = 0
            while (true) {
                val end = minOf(i + 64, body.length)
                header.append(body, i, end).append('\n')
                if (end - i < 64) break
                i = end
            }
        }
        header.append("---")
        // The MAC covers everything through "---", but not the space or the newline that come
        // after it.
        val macInput = header.toString().toByteArray(Charsets.US_ASCII)
        out.write(macInput)
        out.write((" " + StanzaCodec.encode(headerMac(fileKey, macInput)) + "\n").toByteArray(Charsets.US_ASCII))
    }

    /** Decrypts a whole file in memory; returns the header and the plaintext. */
    @JvmStatic
    fun decrypt(data: ByteArray, identities: List<Any?>): Pair<AgeHeader, ByteArray> {
        val out = ByteArrayOutputStream()
        val header = decryptStream(ByteArrayInputStream(data), identities, out)
        return Pair(header, out.toByteArray())
    }

    /** Reads the header bytes through the MAC line, leaving [input] at the first payload byte. */
    @JvmStatic
    fun readHeader(input: InputStream): ByteArray {
        val out = ByteArrayOutputStream()
        var lineStart = 0
        while (true) {
            val b = input.read()
            if (b < 0) throw HeaderException("header ends before the MAC line", HeaderError.TRUNCATED)
            // the version line is checked as it comes, so text without a newline is not taken for a cut-off header
            if (lineStart == 0 && b != (HeaderParser.VERSION_LINE + "\n")[out.size()].code) {
                throw HeaderException("not an age v1 file", HeaderError.NOT_AGE)
            }
            out.write(b)
            if (out.size() > HEADER_LIMIT) throw HeaderException("header over 1 MiB", HeaderError.TOO_LARGE)
            if (b == '\n'.code) {
                val bytes = out.toByteArray()
                // A line that starts with "--- " ends the header; the returned bytes include that
                // line and its newline.
                if (bytes.size - lineStart >= 4 && String(bytes, lineStart, 4, Charsets.ISO_8859_1) == "--- ") return bytes
                lineStart = bytes.size
            }
        }
    }

    /** Opens the header with the first identity that unwraps a stanza, then streams the payload to [out]. */
    @JvmStatic
    fun decryptStream(input: InputStream, identities: List<Any?>, out: OutputStream): AgeHeader {
        val header = HeaderParser.parse(readHeader(input))
        // An scrypt stanza alongside any other stanza is refused before any identity is tried.
        if (header.stanzas.any { it.type == "scrypt" } && header.stanzas.size != 1) {
            throw HeaderException("scrypt stanza must be alone", HeaderError.SCRYPT_NOT_ALONE)
        }
        // Identities are tried in order, each one against every stanza; the first non-null unwrap
        // wins.
        val fileKey = identities.firstNotNullOfOrNull { id ->
            header.stanzas.firstNotNullOfOrNull { (id as Identity).unwrap(it) }
        } ?: throw NoMatchingIdentityException()
        if (fileKey.size != 16) throw HeaderException("file key must be 16 bytes", HeaderError.DAMAGED)
        // Constant-time compare; the MAC is checked before any payload is read, so a wrong key or
        // an edited header yields no plaintext.
        if (!MessageDigest.isEqual(headerMac(fileKey, header.macInput), header.mac)) {
            throw HeaderException("header MAC mismatch", HeaderError.BAD_MAC)
        }
        val nonce = AgeCodec.readUpTo(input, AgeCodec.STREAM_NONCE_SIZE)
        if (nonce.size != AgeCodec.STREAM_NONCE_SIZE) throw HeaderException("payload nonce missing", HeaderError.TRUNCATED)
        val key = Hkdf.derive(fileKey, nonce, "payload".toByteArray())
        // A sealed chunk is the chunk body plus its 16-byte tag.
        val sealed = AgeCodec.STREAM_CHUNK_BODY + 16
        var current = AgeCodec.readUpTo(input, sealed)
        var index = 0L
        while (true) {
            // a full chunk is the last one only when nothing follows it
            val next = if (current.size == sealed) AgeCodec.readUpTo(input, sealed) else ByteArray(0)
            // A short chunk is always the last one; an empty read after a full chunk marks that
            // chunk as last. An empty payload goes to decryptChunk as a single empty last chunk.
            val isLast = next.isEmpty()
            AgeCodec.decryptChunk(key, index, isLast, current, out)
            if (isLast) return header
            index++
            current = next
        }
    }

    private fun headerMac(fileKey: ByteArray, macInput: ByteArray): ByteArray {
        val hmac = HMac(SHA256Digest())
        // The HMAC key comes from HKDF over the file key with an empty salt and the label
        // "header"; the payload key instead uses the nonce as its salt.
        hmac.init(KeyParameter(Hkdf.derive(fileKey, ByteArray(0), "header".toByteArray())))
        hmac.update(macInput, 0, macInput.size)
        return ByteArray(32).also { hmac.doFinal(it, 0) }
    }
}
