package unnamed

/**
 * A parsed age v1 header: its stanzas, the MAC, the bytes the MAC covers (up to and including
 * "---") and where the payload starts.
 */
class AgeHeader(
    @JvmField val stanzas: ArrayList<Stanza>,
    @JvmField val mac: ByteArray,
    @JvmField val macInput: ByteArray,
    @JvmField val payloadOffset: Int
)

object HeaderParser {
    const val VERSION_LINE = "age-encryption.org/v1"

    /** Parses the header at the start of [data]; anything after the MAC line is left alone. */
    @JvmStatic
    @Throws(HeaderException::class)
    fun parse(data: ByteArray): AgeHeader {
        var pos = 0
        fun line(): String {
            // Only LF ends a line, so a CR stays in the text. CRLF input therefore fails the exact
            // version check as NOT_AGE.
            val end = (pos until data.size).firstOrNull { data[it] == '\n'.code.toByte() }
                ?: throw HeaderException("header ends before the MAC line", HeaderError.TRUNCATED)
            // ISO-8859-1 maps each byte to one char, so line lengths equal byte counts. The MAC
            // input offset relies on that.
            val text = String(data, pos, end - pos, Charsets.ISO_8859_1)
            pos = end + 1
            return text
        }
        fun damaged(what: String): Nothing = throw HeaderException(what, HeaderError.DAMAGED)

        // The version line is checked before its newline is looked for: text without one is not a cut-off header.
        if (!VERSION_LINE.startsWith(String(data, 0, minOf(data.size, VERSION_LINE.length), Charsets.ISO_8859_1)) || line() != VERSION_LINE) {
            throw HeaderException("not an age v1 file", HeaderError.NOT_AGE)
        }
        val stanzas = ArrayList<Stanza>()
        var next = line()
        while (next.startsWith("-> ")) {
            val parts = next.substring(3).split(' ')
            // Doubled or trailing spaces give empty parts and are rejected. "-> " with nothing
            // after it gives one empty part.
            if (parts.any { it.isEmpty() || it.any { c -> c < '!' || c > '~' } }) damaged("bad stanza arguments")
            val body = StringBuilder()
            while (true) {
                val bodyLine = line()
                if (bodyLine.length > 64) damaged("stanza body line exceeds 64 columns")
                body.append(bodyLine)
                // A full 64-column line always needs another line after it, which may be empty.
                if (bodyLine.length < 64) break
            }
            val bytes = try {
                StanzaCodec.stanzaBodyBytes(body.toString())
            } catch (e: IllegalArgumentException) {
                damaged("bad stanza body")
            }
            stanzas.add(Stanza(parts[0], parts.drop(1), bytes))
            next = line()
        }
        if (!next.startsWith("--- ")) damaged("expected a stanza or the MAC line")
        if (stanzas.isEmpty()) damaged("no recipient stanzas")
        val mac = try {
            StanzaCodec.stanzaBodyBytes(next.substring(4))
        } catch (e: IllegalArgumentException) {
            damaged("bad header MAC encoding")
        }
        // Only the decoded length is checked here. The MAC is returned unverified, together with
        // the bytes it covers.
        if (mac.size != 32) damaged("header MAC must be 32 bytes")
        // the MAC covers the header through "---", without the space and the MAC itself
        val macInput = data.copyOfRange(0, pos - next.length - 1 + 3)
        return AgeHeader(stanzas, mac, macInput, pos)
    }
}
