// Stand-in for a YubiKey's PIV applet over NFC: one retired slot (82) holding a software P-256 key and
// its self-signed certificate; answers SELECT, GET SERIAL, GET DATA, GET METADATA, VERIFY (PIN, 3 tries)
// and GENERAL AUTHENTICATE (real ECDH, only once the PIN is verified).
package com.velnovia.stubs

import java.math.BigInteger
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.asn1.sec.ECPrivateKey
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.Certificate
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.asn1.sec.SECObjectIdentifiers
import unnamed.BaseContext
import unnamed.P256Ecc

class YubikeyPivStub(val serial: Long, private val pin: String) : ApduCard {
    val slot = 0x82
    private val secret = P256Ecc.randomScalar()
    /** The slot's public key, compressed (the age1yubikey recipient's bytes). */
    val publicKey: ByteArray = P256Ecc.multiplyBasePoint(secret).getEncoded(true)
    private var tries = 3
    private var verified = false
    private var pending = ByteArray(0)

    private val certificate: ByteArray = run {
        val ecAlg = AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, SECObjectIdentifiers.secp256r1)
        val sigAlg = AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256)
        val name = X500Name("CN=age identity")
        val tbs = V3TBSCertificateGenerator().apply {
            setSerialNumber(ASN1Integer(1)); setSignature(sigAlg); setIssuer(name); setSubject(name)
            setStartDate(Time(java.util.Date(0))); setEndDate(Time(java.util.Date(4_000_000_000_000)))
            setSubjectPublicKeyInfo(SubjectPublicKeyInfo(ecAlg, P256Ecc.multiplyBasePoint(secret).getEncoded(false)))
        }.generateTBSCertificate()
        val pkcs8 = PrivateKeyInfo(ecAlg, ECPrivateKey(256, secret)).encoded
        val signature = Signature.getInstance("SHA256withECDSA").run {
            initSign(KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(pkcs8))); update(tbs.encoded); sign()
        }
        Certificate.getInstance(DERSequence(arrayOf(tbs, sigAlg, DERBitString(signature)))).encoded
    }

    private fun sw(word: Int) = byteArrayOf((word shr 8).toByte(), word.toByte())

    private fun send(data: ByteArray): ByteArray {
        val n = minOf(256, data.size)
        pending = data.copyOfRange(n, data.size)
        return data.copyOf(n) + if (pending.isEmpty()) sw(0x9000) else sw(0x6100 or minOf(pending.size, 255))
    }

    override fun process(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xff
        val p2 = apdu[3].toInt() and 0xff
        val data = if (apdu.size > 5) apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xff)) else ByteArray(0)
        return when (ins) {
            0xA4 -> if (data.contentEquals(byteArrayOf(0xA0.toByte(), 0, 0, 3, 8))) sw(0x9000) else sw(0x6A82)
            0xC0 -> send(pending)
            // The serial is cut to at most four bytes but not padded, so serial 100 gives the
            // single byte 0x64, while a real YubiKey always answers with four bytes.
            0xF8 -> BigInteger.valueOf(serial).toByteArray().takeLast(4).toByteArray() + sw(0x9000)
            0xCB -> if (data.contentEquals(byteArrayOf(0x5C, 3, 0x5F, 0xC1.toByte(), 0x0D))) {
                send(BaseContext.tlv(0x53, BaseContext.tlv(0x70, certificate) + byteArrayOf(0x71, 1, 0, 0xFE.toByte(), 0)))
            } else sw(0x6A82)
            // Only the algorithm and policy tags are answered, while a real YubiKey also returns
            // the origin and the public key for a key slot.
            0xF7 -> if (p2 == slot) send(BaseContext.tlv(0x01, byteArrayOf(0x11)) + BaseContext.tlv(0x02, byteArrayOf(2, 1))) else sw(0x6A82)
            0x20 -> when {
                tries == 0 -> sw(0x6983)
                data.isEmpty() -> if (verified) sw(0x9000) else sw(0x63C0 or tries)
                String(data.takeWhile { it != 0xFF.toByte() }.toByteArray()) == pin -> { tries = 3; verified = true; sw(0x9000) }
                else -> { tries--; if (tries == 0) sw(0x6983) else sw(0x63C0 or tries) }
            }
            0x87 -> {
                if (!verified) return sw(0x6982)
                if (p2 != slot) return sw(0x6A80)
                // P1, which names the algorithm, is not checked here, and missing tags throw
                // instead of giving back the error status word that a real card sends.
                val point = BaseContext.findTlv(0x85, BaseContext.findTlv(0x7C, data)!!)!!
                send(BaseContext.tlv(0x7C, BaseContext.tlv(0x82, P256Ecc.sharedSecret(P256Ecc.decodePoint(point), secret))))
            }
            else -> sw(0x6D00)
        }
    }
}
