package unnamed

/** App helpers R8 merged under this name: COSE keys from CBOR; the PIV card exchange (PivSupport.kt). */
object BaseContext {
    /** A COSE_Key map: OKP Ed25519 (kty 1, crv 6) or EC2 P-256 (kty 2, crv 1), as the uncompressed point. */
    @JvmStatic
    fun fromCbor(map: Map<Any?, Any?>): AttestationObject = when (map[1L]) {
        // Key -1 is the curve and -2 the x coordinate. Any other OKP curve throws.
        1L -> if (map[-1L] == 6L) Ed25519CoseKey(DataUtils.asByteArray(map[-2L])) else throw CtapProtocolException("unsupported OKP curve")
        2L -> if (map[-1L] == 1L) {
            // The 0x04 prefix, then x and y. With 32-byte coordinates this is 65 bytes.
            P256CoseKey(ByteArrays.concat(byteArrayOf(4), ByteArrays.concat(DataUtils.asByteArray(map[-2L]), DataUtils.asByteArray(map[-3L]))))
        } else throw CtapProtocolException("unsupported EC2 curve")
        else -> throw CtapProtocolException("unsupported COSE key type ${map[1L]}")
    }

    /** Sends [apdu]; returns (data, status word), following 61xx with GET RESPONSE. */
    @JvmStatic
    fun transmit(session: CardSession, apdu: ByteArray): Response {
        val out = java.io.ByteArrayOutputStream()
        var answer = session.exchange(apdu)
        while (true) {
            // Every answer must carry at least the two status bytes.
            if (answer.size < 2) throw PivException("short answer", 0, PivProblem.BAD_ANSWER, null, null, 0)
            // The data from each GET RESPONSE round is appended without its status word.
            out.write(answer, 0, answer.size - 2)
            val sw = ApduCodec.statusWord(answer)
            // 61xx means more data waits. Any other status word ends the loop, 9000 or not.
            if (sw shr 8 != 0x61) return Response(out.toByteArray(), sw)
            // GET RESPONSE (INS C0) with Le taken from the low status byte, so 6110 asks for 16
            // bytes.
            answer = session.exchange(byteArrayOf(0, 0xC0.toByte(), 0, 0, sw.toByte()))
        }
    }

    /** A short APDU with CLA 00; [expectsData] adds Le = 00. */
    @JvmStatic
    fun buildApdu(ins: Int, p1: Int, p2: Int, data: ByteArray, expectsData: Boolean): ByteArray {
        val apdu = ApduCodec.build(0, ins, p1, p2, data)
        // ApduCodec.build always ends with Le = 00. Dropping that last byte leaves no Le at all.
        return if (expectsData) apdu else apdu.copyOf(apdu.size - 1)
    }

    /** The slot's touch policy from GET METADATA (tag 02: PIN policy, touch policy). */
    @JvmStatic
    fun lookupKind(session: CardSession, slot: Int): TouchPolicy {
        val answer = transmit(session, buildApdu(0xF7, 0, slot, ByteArray(0), true))
        // Any status word but 9000 throws, and the exception carries it.
        if ((answer.code as Number).toInt() != 0x9000) throw PivException("no metadata", answer.code as Int, PivProblem.BAD_ANSWER, null, null, 0)
        // A missing tag 02 gives UNKNOWN, not an error.
        val policy = findTlv(0x02, answer.bytes as ByteArray) ?: return TouchPolicy.UNKNOWN
        // The second byte is the touch policy. A one-byte value gives UNKNOWN.
        return when (policy.getOrNull(1)?.toInt()) {
            1 -> TouchPolicy.NEVER
            2 -> TouchPolicy.ALWAYS
            3 -> TouchPolicy.CACHED
            else -> TouchPolicy.UNKNOWN
        }
    }

    /** The value of the first BER-TLV with a one- or two-byte [tag] at the top level of [data], or null. */
    @JvmStatic
    fun findTlv(tag: Int, data: ByteArray): ByteArray? {
        var i = 0
        while (i < data.size) {
            var t = data[i++].toInt() and 0xff
            // Low five bits all set mark a two-byte tag, so 5F C1 is matched as 0x5FC1.
            if (t and 0x1f == 0x1f && i < data.size) t = (t shl 8) or (data[i++].toInt() and 0xff)
            // A tag with no length byte after it ends the search.
            if (i >= data.size) return null
            var length = data[i++].toInt() and 0xff
            // Above 0x80 the low bits count the length bytes that follow, so 82 01 00 gives 256.
            if (length > 0x80) {
                val n = length and 0x7f
                length = 0
                repeat(n) { if (i < data.size) length = (length shl 8) or (data[i++].toInt() and 0xff) }
            }
            // A value that runs past the end gives null, not a shortened copy.
            if (i + length > data.size) return null
            if (t == tag) return data.copyOfRange(i, i + length)
            // Values are skipped whole, so nested TLVs are never searched.
            i += length
        }
        return null
    }

    /** One BER-TLV with a one-byte tag. */
    @JvmStatic
    fun tlv(tag: Int, value: ByteArray): ByteArray {
        val length = when {
            // Short form up to 127, 0x81 for 128 to 255, then 0x82 with two bytes, so 300 gives 82
            // 01 2C.
            value.size < 0x80 -> byteArrayOf(value.size.toByte())
            value.size < 0x100 -> byteArrayOf(0x81.toByte(), value.size.toByte())
            else -> byteArrayOf(0x82.toByte(), (value.size shr 8).toByte(), value.size.toByte())
        }
        // The tag is cut to its low byte.
        return ByteArrays.concat(ByteArrays.concat(byteArrayOf(tag.toByte()), length), value)
    }
}
