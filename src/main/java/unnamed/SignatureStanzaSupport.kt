package unnamed

import com.velnovia.app.vault.StoredIdentity
import java.io.OutputStream
import java.nio.charset.Charset

/** A header stanza as FieldElement.computeSignatureDigest reads it: type, arguments, body. */
class SignedEntry(@JvmField val name: String, @JvmField val values: List<String>, @JvmField val data: ByteArray)

/** The varint writer computeSignatureDigest calls (unsigned LEB128). */
object EncodingUtils {
    @JvmField val TABLE = ByteArray(0)

    @JvmStatic
    fun writeVarInt(out: OutputStream, value: Int) {
        var v = value
        while (v and 0x7f.inv() != 0) {
            out.write((v and 0x7f) or 0x80)
            v = v ushr 7
        }
        out.write(v)
    }
}

/** SignatureV2's length-prefixed field writer, and MathUtils2's slot metadata merge. */
object MathUtils {
    @JvmStatic
    fun writeBytes(out: OutputStream, bytes: ByteArray) {
        val n = bytes.size
        out.write(byteArrayOf((n ushr 24).toByte(), (n ushr 16).toByte(), (n ushr 8).toByte(), n.toByte()))
        out.write(bytes)
    }

    /** [identity] with the slot metadata read from the key (the known touch policy kept when none was read). */
    @JvmStatic
    fun withMetadata(identity: StoredIdentity, metadata: YubikeyMetadata): StoredIdentity =
        identity.copy(touchPolicy = metadata.touchPolicy ?: identity.touchPolicy)
}

/** The charsets SignatureV2 encodes its domain label and trailer with. */
object CharsetConstants {
    @JvmField val DOMAIN_CHARSET: Charset = Charsets.UTF_8
    @JvmField val EMPTY_CHARSET: Charset = Charsets.UTF_8
}
