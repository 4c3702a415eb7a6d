package unnamed

/** ustar archive blocks. */
object ArchiveBytes {
    /** Each entry's mtime, in seconds: the time its bundle was made, so that every read of the bundle gives the same bytes. */
    @JvmStatic var madeAt = System.currentTimeMillis() / 1000

    /** The 512-byte ustar header of a regular file named [name] holding [size] bytes. */
    @JvmStatic
    fun readBytes(name: String, size: Long): ByteArray {
        val h = ByteArray(512)
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        // The ustar name field holds 100 bytes, counted after UTF-8 encoding.
        if (nameBytes.size > 100) throw TarException("entry name too long: $name")
        fun put(off: Int, s: String) { s.toByteArray(Charsets.US_ASCII).copyInto(h, off) }
        nameBytes.copyInto(h, 0)
        put(100, "0000644\u0000")
        put(108, "0000000\u0000")
        put(116, "0000000\u0000")
        // 11 octal digits then NUL, e.g. 1000 bytes is written as 00000001750.
        put(124, "%011o".format(size) + "\u0000")
        put(136, "%011o".format(madeAt) + "\u0000")
        // The checksum field must read as eight spaces while the sum is taken.
        put(148, "        ")
        h[156] = '0'.code.toByte()
        put(257, "ustar\u0000")
        put(263, "00")
        val sum = h.sumOf { it.toInt() and 0xff }
        // Six octal digits, NUL, then a space, e.g. a sum of 4736 is written as "011200\0 ".
        put(148, "%06o".format(sum) + "\u0000 ")
        return h
    }
}
