package unnamed

import java.util.Base64

/** One age header stanza: `-> type args...` and its wrapped file key. */
class Stanza(@JvmField val type: String, @JvmField val args: List<String>, @JvmField val body: ByteArray)

/** age's base64: standard alphabet, no padding, canonical. */
object StanzaCodec {
    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.getEncoder().withoutPadding().encodeToString(bytes)

    @JvmStatic
    fun stanzaBodyBytes(text: String): ByteArray {
        if (text.contains('=') || text.contains('\n') || text.contains('\r')) throw IllegalArgumentException("padded or wrapped base64")
        val bytes = Base64.getDecoder().decode(text)
        if (encode(bytes) != text) throw IllegalArgumentException("non-canonical base64")
        return bytes
    }
}
