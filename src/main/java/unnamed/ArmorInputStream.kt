/*
 * Wraps a source stream of age armor and yields the decoded binary. Each fill reads one text line,
 * passes it to ArmorLineDecoder, and serves the decoded bytes from buffer until they run out. The
 * decoder's state carries across lines, from BEGIN through the body to END.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/** Reads the binary age file out of an armored stream, one armor line at a time. */
class ArmorInputStream(private val source: InputStream) : InputStream() {
    private val decoder = ArmorLineDecoder(TaggedHolder.STATE)
    private val decoded = ByteArrayOutputStream()
    /**
     * This holds the bytes decoded from the last line, pos is the next one to hand out, and ended
     * is set once the source hits EOF.
     */
    private var buffer = ByteArray(0)
    private var pos = 0
    private var ended = false

    override fun read(): Int {
        val one = ByteArray(1)
        return if (read(one, 0, 1) < 0) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        // A loop, because a line such as the BEGIN marker decodes to zero bytes and the next line
        // must then be read.
        while (pos >= buffer.size) {
            if (ended) return -1
            fill()
        }
        val n = minOf(len, buffer.size - pos)
        System.arraycopy(buffer, pos, b, off, n)
        pos += n
        return n
    }

    private fun fill() {
        val line = StringBuilder()
        while (true) {
            val c = source.read()
            if (c < 0) {
                ended = true
                break
            }
            if (c == '\n'.code) break
            // no armor line is this long; stop before buffering an unbounded line
            if (line.length > 128) throw IOException(ArmorException("armor line exceeds 64 columns"))
            line.append(c.toChar())
        }
        try {
            // A final empty fragment at EOF is not fed, so a file ending in a newline does not
            // count as an extra blank line.
            if (line.isNotEmpty() || !ended) decoder.feed(line.toString(), decoded)
            // At EOF the decoder checks that the armor was properly closed.
            if (ended) decoder.finish()
        } catch (e: ArmorException) {
            // read may only throw IOException, so the armor error is wrapped.
            throw IOException(e.message, e)
        }
        buffer = decoded.toByteArray()
        decoded.reset()
        pos = 0
    }

    override fun close() = source.close()
}
