package unnamed

/** App helpers R8 merged under this name: COSE keys from CBOR; the PIV card exchange (PivSupport.kt). */
object BaseContext {
    /** A COSE_Key map: OKP Ed25519 (kty 1, crv 6) or EC2 P-256 (kty 2, crv 1), as the uncompressed point. */
    @JvmStatic
    fun fromCbor(map: Map<Any?, Any?>): AttestationObject = when (map[1L]) {
        1L -> if (map[-1L] == 6L) Ed25519CoseKey(DataUtils.asByteArray(map[-2L])) else throw CtapProtocolException("unsupported OKP curve")
        2L -> if (map[-1L] == 1L) {
            P256CoseKey(ByteArrays.concat(byteArrayOf(4), ByteArrays.concat(DataUtils.asByteArray(map[-2L]), DataUtils.asByteArray(map[-3L]))))
        } else throw CtapProtocolException("unsupported EC2 curve")
        else -> throw CtapProtocolException("unsupported COSE key type ${map[1L]}")
    }
}
