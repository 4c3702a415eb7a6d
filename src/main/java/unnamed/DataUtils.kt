/*
 * Encodes Kotlin values to CBOR bytes and decodes CBOR back, using definite lengths only.
 * encodeCbor passes a value to write, which picks the major type from the value's runtime type.
 * write emits the header through head and then the content, recursing into lists and maps.
 * decodeCbor wraps the input in a ByteBuffer and calls decodeItem, which reads one header, returns
 * simple values at once and recurses for arrays and maps. decodeCbor then rejects any leftover
 * bytes. asMap and asByteArray cast decoded items and raise CborFormatException on a mismatch.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * CBOR as CTAP2 uses it: unsigned/negative integers (as Long), byte and text strings, arrays,
 * maps (written in the map's own order) and booleans.
 */
object DataUtils {
    /**
     * Writes the initial byte, with the major type in the top 3 bits, and then the shortest
     * big-endian argument that fits the value. For example, value 300 with major 2 gives 0x59
     * followed by 0x01 0x2C, because 300 is at least 0x100 and below 0x10000. Values of 2^32 or
     * more take the 8-byte form.
     */
    private fun head(out: ByteArrayOutputStream, major: Int, value: Long) {
        val m = major shl 5
        when {
            value < 24 -> out.write(m or value.toInt())
            value < 0x100 -> { out.write(m or 24); out.write(value.toInt()) }
            value < 0x10000 -> { out.write(m or 25); out.write(ByteBuffer.allocate(2).putShort(value.toShort()).array()) }
            value < 0x100000000L -> { out.write(m or 26); out.write(ByteBuffer.allocate(4).putInt(value.toInt()).array()) }
            else -> { out.write(m or 27); out.write(ByteBuffer.allocate(8).putLong(value).array()) }
        }
    }

    /**
     * Ints widen to Long. A negative Long n is written as major 1 with -1 - n, so -10 becomes
     * head(1, 9), the single byte 0x29. Map entries go out in the map's iteration order.
     */
    private fun write(out: ByteArrayOutputStream, item: Any?) {
        when (item) {
            is Int -> write(out, item.toLong())
            is Long -> if (item >= 0) head(out, 0, item) else head(out, 1, -1 - item)
            is ByteArray -> { head(out, 2, item.size.toLong()); out.write(item) }
            is String -> item.toByteArray(Charsets.UTF_8).let { head(out, 3, it.size.toLong()); out.write(it) }
            is List<*> -> { head(out, 4, item.size.toLong()); item.forEach { write(out, it) } }
            is Map<*, *> -> { head(out, 5, item.size.toLong()); item.forEach { (k, v) -> write(out, k); write(out, v) } }
            is Boolean -> out.write(if (item) 0xf5 else 0xf4)
            null -> out.write(0xf6)
            else -> throw IllegalArgumentException("no CBOR form for ${item.javaClass.name}")
        }
    }

    @JvmStatic
    fun encodeCbor(item: Any?): ByteArray = ByteArrayOutputStream().also { write(it, item) }.toByteArray()

    /** Decodes one item from [buffer]'s position, leaving the position after it. */
    @JvmStatic
    fun decodeItem(buffer: ByteBuffer): Any? {
        if (!buffer.hasRemaining()) throw CborFormatException("truncated CBOR")
        val initial = buffer.get().toInt() and 0xff
        val major = initial shr 5
        val info = initial and 0x1f
        // Major type 7 covers only false, true and null, and both 22 and 23 decode to null. Floats
        // and other simple values are rejected.
        if (major == 7) return when (info) {
            20 -> false
            21 -> true
            22, 23 -> null
            else -> throw CborFormatException("unsupported CBOR simple value $info")
        }
        // Additional info 24 to 27 means a 1, 2, 4 or 8 byte argument follows. The masks read the
        // shorter forms as unsigned, while the 8-byte form is read as a signed long.
        val length: Long = try {
            when (info) {
                in 0..23 -> info.toLong()
                24 -> (buffer.get().toLong() and 0xff)
                25 -> (buffer.short.toLong() and 0xffff)
                26 -> (buffer.int.toLong() and 0xffffffffL)
                27 -> buffer.long
                else -> throw CborFormatException("indefinite CBOR lengths are not used by CTAP")
            }
        } catch (e: java.nio.BufferUnderflowException) {
            throw CborFormatException("truncated CBOR")
        }
        fun size(): Int {
            // Lengths are checked against the bytes left before anything is allocated, so an
            // oversized declared length fails with CborFormatException. For arrays and maps the
            // check counts items against bytes, and each item takes at least one byte.
            if (length < 0 || length > buffer.remaining()) throw CborFormatException("CBOR length exceeds data")
            return length.toInt()
        }
        return when (major) {
            0 -> length
            1 -> -1 - length
            2 -> ByteArray(size()).also { buffer.get(it) }
            3 -> String(ByteArray(size()).also { buffer.get(it) }, Charsets.UTF_8)
            4 -> (0 until size()).map { decodeItem(buffer) }
            // Each key is decoded before its value. A repeated key keeps its first position in the
            // LinkedHashMap but takes the later value.
            5 -> LinkedHashMap<Any?, Any?>().also { map -> repeat(size()) { map[decodeItem(buffer)] = decodeItem(buffer) } }
            else -> throw CborFormatException("unsupported CBOR major type $major")
        }
    }

    /**
     * Exactly one item must fill the input; anything after it raises CborFormatException.
     */
    @JvmStatic
    fun decodeCbor(bytes: ByteArray): Any? = ByteBuffer.wrap(bytes).let { buffer ->
        decodeItem(buffer).also { if (buffer.hasRemaining()) throw CborFormatException("trailing bytes after CBOR item") }
    }

    /**
     * The cast checks only that the item is a Map; key and value types are not checked.
     */
    @JvmStatic
    fun asMap(item: Any?): Map<Any?, Any?> =
        (item as? Map<Any?, Any?>) ?: throw CborFormatException("expected a CBOR map")

    @JvmStatic
    fun asByteArray(item: Any?): ByteArray = item as? ByteArray ?: throw CborFormatException("expected a CBOR byte string")
}
