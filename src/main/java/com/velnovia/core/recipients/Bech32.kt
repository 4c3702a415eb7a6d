/*
 * Encodes bytes as Bech32 text and decodes it back. encode regroups the bytes into 5-bit values,
 * adds a six-value checksum that polymod computes over the expanded prefix, and maps each value
 * through CHARSET. decode checks case, separator and checksum, then regroups the values into
 * bytes.
 */
package com.velnovia.core.recipients

import unnamed.Bech32Exception

/** BIP 173 Bech32, without the 90-character limit, as age encodes its keys. */
object Bech32 {
    private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
    private val GEN = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)

    /**
     * The 30-bit state shifts left 5 bits per value with the value XORed in; the 5 bits shifted
     * out pick which GEN entries are folded back in.
     */
    private fun polymod(values: List<Int>): Int {
        var chk = 1
        for (v in values) {
            val top = chk ushr 25
            chk = (chk and 0x1ffffff) shl 5 xor v
            for (i in 0 until 5) if ((top ushr i) and 1 == 1) chk = chk xor GEN[i]
        }
        return chk
    }

    /**
     * For "age" this gives 3,3,3,0,1,7,5.
     */
    private fun expand(hrp: String) = hrp.map { it.code ushr 5 } + 0 + hrp.map { it.code and 31 }

    private fun convert(data: ByteArray, from: Int, to: Int, pad: Boolean): ByteArray {
        var acc = 0
        var bits = 0
        val out = ArrayList<Byte>()
        for (b in data) {
            acc = (acc shl from) or (b.toInt() and ((1 shl from) - 1))
            bits += from
            while (bits >= to) {
                bits -= to
                out.add(((acc ushr bits) and ((1 shl to) - 1)).toByte())
            }
        }
        // With pad, 32 bytes (256 bits) give 51 full groups and 1 leftover bit, so 52 values;
        // without pad, leftover bits that are too many or not zero throw.
        if (pad && bits > 0) out.add(((acc shl (to - bits)) and ((1 shl to) - 1)).toByte())
        else if (!pad && (bits >= from || (acc shl (to - bits)) and ((1 shl to) - 1) != 0)) throw Bech32Exception("non-zero padding")
        return out.toByteArray()
    }

    /** Lower-case encoding of [data] under [hrp]. */
    @JvmStatic
    fun encode(hrp: String, data: ByteArray): String {
        val h = hrp.lowercase()
        val values = convert(data, 8, 5, true).map { it.toInt() }
        // XOR with 1 makes decode's polymod over the whole string come out 1.
        val mod = polymod(expand(h) + values + List(6) { 0 }) xor 1
        val checksum = List(6) { (mod ushr (5 * (5 - it))) and 31 }
        return h + "1" + (values + checksum).joinToString("") { CHARSET[it].toString() }
    }

    /** Returns (hrp, data); mixed case, bad characters or a bad checksum throw Bech32Exception. */
    @JvmStatic
    fun decode(text: String): Pair<String, ByteArray> {
        if (text.lowercase() != text && text.uppercase() != text) throw Bech32Exception("mixed case")
        val s = text.lowercase()
        // The last '1' is the separator because a prefix such as "age1pq" may contain '1', while
        // CHARSET has none.
        val sep = s.lastIndexOf('1')
        // Requires a non-empty prefix and at least six checksum characters after the separator.
        if (sep < 1 || sep + 7 > s.length) throw Bech32Exception("separator misplaced")
        val hrp = s.substring(0, sep)
        if (hrp.any { it.code < 33 || it.code > 126 }) throw Bech32Exception("bad prefix")
        val values = s.substring(sep + 1).map { c -> CHARSET.indexOf(c).also { if (it < 0) throw Bech32Exception("bad character") } }
        if (polymod(expand(hrp) + values) != 1) throw Bech32Exception("bad checksum")
        val data = values.dropLast(6).map { it.toByte() }.toByteArray()
        return Pair(hrp, convert(data, 5, 8, false))
    }
}
