/*
 * Each test builds a request or structure, then either compares its bytes with hand-written hex or
 * decodes the output again and checks keys and values. Authenticator data is assembled byte by
 * byte for CtapParsers. A YubikeyStub identity goes out as Bech32 text, is parsed back, and is
 * then used to wrap a file key into a piv-p256 stanza.
 */
package unnamed

import java.util.HexFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The CTAP2 (CBOR) and PIV (APDU, TLV) encodings the security-key and YubiKey code builds and parses. */
class HardwareEncodingTest {
    private fun hex(s: String) = HexFormat.of().parseHex(s.replace(" ", ""))

    @Test
    fun cborIsWrittenInMapOrderAndReadBack() {
        val map = linkedMapOf<Any?, Any?>(1L to -7L, "a" to byteArrayOf(1), 3L to listOf(true, 500L))
        val bytes = DataUtils.encodeCbor(map)
        // The map keeps insertion order, and the expected bytes follow that order. a3 is a map of
        // three pairs. 01 26 is key 1 with -7 (negative major type, -1-6). 61 61 is the text "a"
        // and 41 01 is a one-byte byte string. 03 82 is key 3 with a two-item array holding f5
        // (true) and 19 01f4, the two-byte unsigned 500.
        assertArrayEquals(hex("a3 01 26 61 61 41 01 03 82 f5 19 01f4"), bytes)
        val back = DataUtils.asMap(DataUtils.decodeCbor(bytes))
        assertEquals(listOf(1L, "a", 3L), back.keys.toList())
        assertEquals(listOf(true, 500L), back[3L])
        // a1 01 announces one pair but stops after the key, so decoding runs out of input; that
        // must surface as SecurityKeyResponseException.
        assertTrue(runCatching { DataUtils.decodeCbor(hex("a1 01")) }.exceptionOrNull() is SecurityKeyResponseException)
    }

    @Test
    fun makeCredentialAndGetAssertionRequests() {
        val hash = ByteArray(32) { 1 }
        // The request is command byte 1 followed by a CBOR map. With a null last argument the map
        // has keys 1, 2, 3, 4 and 7, the blank user name " " is expected to become "keyholder",
        // ECDSA_P256 gives algorithm -7, and key 7 holds {"rk": false}. A 16-byte last argument,
        // as next, adds key 8 holding those bytes and key 9 set to 1.
        val plain = CtapRequests.makeCredential(hash, "ssh:", byteArrayOf(9), " ", CredentialOptions.ECDSA_P256, null)
        assertEquals(1, plain[0].toInt())
        val request = DataUtils.asMap(DataUtils.decodeCbor(plain.copyOfRange(1, plain.size)))
        assertEquals(listOf(1L, 2L, 3L, 4L, 7L), request.keys.toList())
        assertEquals(mapOf("id" to "ssh:"), request[2L])
        assertEquals("keyholder", (request[3L] as Map<*, *>)["name"])
        assertEquals(listOf(mapOf("alg" to -7L, "type" to "public-key")), request[4L])
        assertEquals(mapOf("rk" to false), request[7L])
        val withPin = CtapRequests.makeCredential(hash, "ssh:", byteArrayOf(9), "me", CredentialOptions.ED25519, ByteArray(16))
        val pinned = DataUtils.asMap(DataUtils.decodeCbor(withPin.copyOfRange(1, withPin.size)))
        assertEquals(1L, pinned[9L])
        assertEquals(16, (pinned[8L] as ByteArray).size)
        val assertion = CtapRequests.getAssertion("ssh:", hash, byteArrayOf(5, 6), null)
        assertEquals(2, assertion[0].toInt())
        assertEquals(listOf(1L, 2L, 3L), DataUtils.asMap(DataUtils.decodeCbor(assertion.copyOfRange(1, assertion.size))).keys.toList())
    }

    @Test
    fun authenticatorDataWithAnAttestedP256Key() {
        val cose = DataUtils.encodeCbor(linkedMapOf<Any?, Any?>(1L to 2L, 3L to -7L, -1L to 1L, -2L to ByteArray(32) { 2 }, -3L to ByteArray(32) { 3 }))
        // The bytes are laid out as follows: 32 bytes of RP ID hash; flags 0x41, whose 0x40 bit
        // announces attested credential data; the big-endian sign count 00 00 01 00 = 256; a
        // 16-byte AAGUID; the ID length 00 02; the ID 07 08; and a COSE EC2 key (alg -7, curve 1).
        // Its 32-byte x and y are joined after 0x04 into the uncompressed point.
        val data = ByteArray(32) + byteArrayOf(0x41, 0, 0, 1, 0) + ByteArray(16) + byteArrayOf(0, 2, 7, 8) + cose
        val parsed = CtapParsers.parseAuthenticatorData(data)
        assertEquals(0x41, parsed.flags)
        assertEquals(256L, parsed.signCount)
        assertArrayEquals(byteArrayOf(7, 8), parsed.credentialId)
        assertArrayEquals(byteArrayOf(4) + ByteArray(32) { 2 } + ByteArray(32) { 3 }, (parsed.publicKey as P256CoseKey).encodedPoint)
        // Cut to the 37-byte header with flags 1, the 0x40 bit is clear, so no ID is read. Next,
        // 36 bytes, one short of the header, must fail as a response error.
        assertNull(CtapParsers.parseAuthenticatorData(data.copyOf(37).also { it[32] = 1 }).credentialId)
        assertTrue(runCatching { CtapParsers.parseAuthenticatorData(ByteArray(36)) }.exceptionOrNull() is SecurityKeyResponseException)
    }

    @Test
    fun ctapStatusesMapToTheAppErrors() {
        // Status 0x36 is expected to become the PIN-required exception and 0x35 the NO_PIN_SET
        // kind. An unmapped status such as 0x2b gives a generic message with the code in lowercase
        // hex.
        assertTrue(IdentityKeySigner.toSecurityKeyError(CtapStatusException(0x36)) is SecurityKeyPinRequiredException)
        assertEquals(SecurityKeyErrorCode.NO_PIN_SET, (IdentityKeySigner.toSecurityKeyError(CtapStatusException(0x35)) as KeyFormatException).kind)
        assertEquals("security key error: 0x2b", IdentityKeySigner.toSecurityKeyError(CtapStatusException(0x2b)).message)
    }

    @Test
    fun pivApdusAndTlvs() {
        // GET DATA for the certificate of retired slot 82 (object 5FC10D), as DispatchTask kind 8 sends it.
        val getData = BaseContext.buildApdu(0xCB, 0x3F, 0xFF, hex("5C 03 5F C1 0D"), true)
        // The APDU reads CLA 00, INS CB, P1 3F, P2 FF, Lc 05, the data, then Le 00 because the
        // last argument is true. With false, as next, nothing follows the ASCII bytes 31 32 of
        // "12".
        assertArrayEquals(hex("00 CB 3F FF 05 5C 03 5F C1 0D 00"), getData)
        assertArrayEquals(hex("00 20 00 80 02 31 32"), BaseContext.buildApdu(0x20, 0, 0x80, "12".toByteArray(), false))
        val long = ByteArray(300) { 4 }
        // A 300-byte value needs the long BER length form 82 01 2C (0x012C = 300). findTlv returns
        // only the value, so two calls dig the bytes out of 53 and then 70. An element claiming 5
        // bytes with only one present gives null.
        val nested = BaseContext.tlv(0x53, BaseContext.tlv(0x70, long) + hex("71 01 00"))
        assertArrayEquals(hex("70 82 01 2C"), BaseContext.tlv(0x70, long).copyOf(4))
        assertArrayEquals(long, BaseContext.findTlv(0x70, BaseContext.findTlv(0x53, nested)!!))
        assertNull(BaseContext.findTlv(0x71, hex("71 05 00")))
    }

    @Test
    fun yubikeyIdentityText() {
        val point = P256Ecc.multiplyBasePoint(P256Ecc.randomScalar()).getEncoded(true)
        val stub = YubikeyStub(0x01020304, 0x82, YubikeyStub.tagOf(point))
        assertArrayEquals(hex("01 02 03 04 82") + stub.tag, stub.encode())
        val identity = com.velnovia.core.recipients.Bech32.encode("age-plugin-yubikey-", stub.encode()).uppercase()
        val recipient = com.velnovia.core.recipients.Bech32.encode("age1yubikey", point)
        val other = com.velnovia.core.recipients.Bech32.encode("age1yubikey", P256Ecc.multiplyBasePoint(P256Ecc.randomScalar()).getEncoded(true))
        // The non-matching recipient line comes first, so the parser must return the one that
        // belongs to the stub rather than the first it reads. "PIN policy: never" maps to
        // NOT_REQUIRED.
        val parsed = IdentityParser.parseIdentity("#  Recipient: $other\n#  Recipient: $recipient\n# PIN policy: never\n$identity\n")
        assertEquals(0x01020304L, parsed.identity.serial)
        assertArrayEquals(point, parsed.matchingRecipient)
        assertEquals(PinPolicy.NOT_REQUIRED, parsed.pinPolicy)
        assertTrue(runCatching { IdentityParser.parseIdentity("# only a comment") }.exceptionOrNull() is IllegalStateException)
        val stanza = PivP256Recipient(point).parseBytes(ByteArray(16))
        assertEquals("piv-p256", stanza.type)
        assertArrayEquals(stub.tag, StanzaCodec.stanzaBodyBytes(stanza.args[0]))
        assertEquals(33, StanzaCodec.stanzaBodyBytes(stanza.args[1]).size)
        assertEquals(32, stanza.body.size)
    }
}
