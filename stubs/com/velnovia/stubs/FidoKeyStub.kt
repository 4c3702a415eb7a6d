// Stand-in for a FIDO2 security key over NFC: a CTAP2 authenticator (makeCredential, getAssertion,
// clientPIN protocol 1) with software Ed25519 / P-256 keys, answering NFCCTAP APDUs.
package com.velnovia.stubs

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import unnamed.DataUtils

class FidoKeyStub(private val pin: String? = null) : ApduCard {
    private val random = SecureRandom()
    private val credentials = HashMap<String, (ByteArray) -> ByteArray>()
    private var counter = 0
    private val pinToken = ByteArray(32).also { random.nextBytes(it) }
    private val curve = ECNamedCurveTable.getByName("secp256r1")
    private val agreementKey = BigInteger(255, random).add(BigInteger.ONE)
    private val chained = ByteArrayOutputStream()
    private var pending = ByteArray(0)

    override fun process(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xff
        val data = if (apdu.size > 5) apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xff)) else ByteArray(0)
        return when (ins) {
            0xA4 -> if (data.contentEquals(byteArrayOf(0xA0.toByte(), 0, 0, 6, 0x47, 0x2F, 0, 1))) "FIDO_2_0".toByteArray() + sw(0x9000) else sw(0x6A82)
            0x10 -> {
                chained.write(data)
                if (apdu[0].toInt() and 0x10 != 0) return sw(0x9000)
                pending = ctap(chained.toByteArray()).also { chained.reset() }
                next()
            }
            0xC0 -> next()
            else -> sw(0x6D00)
        }
    }

    private fun sw(word: Int) = byteArrayOf((word shr 8).toByte(), word.toByte())

    private fun next(): ByteArray {
        val n = minOf(256, pending.size)
        val chunk = pending.copyOfRange(0, n)
        pending = pending.copyOfRange(n, pending.size)
        return chunk + if (pending.isEmpty()) sw(0x9000) else sw(0x6100 or minOf(pending.size, 255))
    }

    private fun sha256(vararg parts: ByteArray) = MessageDigest.getInstance("SHA-256").run { parts.forEach { update(it) }; digest() }

    private fun coordinates(x: BigInteger, y: BigInteger) = linkedMapOf<Any?, Any?>(1L to 2L, 3L to -25L, -1L to 1L, -2L to fixed(x), -3L to fixed(y))

    private fun fixed(v: BigInteger) = v.toByteArray().let { if (it.size > 32) it.copyOfRange(it.size - 32, it.size) else ByteArray(32 - it.size) + it }

    private fun reply(map: Map<Any?, Any?>) = byteArrayOf(0) + DataUtils.encodeCbor(map)

    private fun ctap(message: ByteArray): ByteArray {
        val request = DataUtils.asMap(DataUtils.decodeCbor(message.copyOfRange(1, message.size)))
        return try {
            // Any CTAP2 command other than makeCredential, getAssertion and clientPIN gets only a
            // status byte of 1. This includes authenticatorGetInfo, which a real CTAP2 key must
            // answer.
            when (message[0].toInt()) {
                1 -> makeCredential(request)
                2 -> getAssertion(request)
                6 -> clientPin(request)
                else -> byteArrayOf(1)
            }
        } catch (e: Status) {
            byteArrayOf(e.code.toByte())
        }
    }

    private class Status(val code: Int) : Exception()

    private fun checkPin(request: Map<Any?, Any?>, pinAuthKey: Long, clientDataHash: ByteArray): Boolean {
        val pinAuth = request[pinAuthKey] as ByteArray? ?: if (pin != null) throw Status(0x36) else return false
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(pinToken, "HmacSHA256")) }.doFinal(clientDataHash)
        if (!mac.copyOf(16).contentEquals(pinAuth)) throw Status(0x33)
        return true
    }

    private fun makeCredential(request: Map<Any?, Any?>): ByteArray {
        val clientDataHash = request[1L] as ByteArray
        val rpId = (request[2L] as Map<*, *>)["id"] as String
        val verified = checkPin(request, 8L, clientDataHash)
        val algorithms = (request[4L] as List<*>).map { (it as Map<*, *>)["alg"] as Long }
        val credentialId = ByteArray(32).also { random.nextBytes(it) }
        val coseKey: Map<Any?, Any?>
        if (-8L in algorithms) {
            val key = Ed25519PrivateKeyParameters(random)
            coseKey = linkedMapOf(1L to 1L, 3L to -8L, -1L to 6L, -2L to key.generatePublicKey().encoded)
            credentials[credentialId.contentToString()] = { data -> Ed25519Signer().run { init(true, key); update(data, 0, data.size); generateSignature() } }
        } else if (-7L in algorithms) {
            val pair = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
            val w = (pair.public as ECPublicKey).w
            coseKey = coordinates(w.affineX, w.affineY).apply { this[3L] = -7L }
            credentials[credentialId.contentToString()] = { data -> Signature.getInstance("SHA256withECDSA").run { initSign(pair.private); update(data); sign() } }
        } else throw Status(0x26)
        val authData = ByteArrayOutputStream().apply {
            write(sha256(rpId.toByteArray())); write(if (verified) 0x45 else 0x41); write(byteArrayOf(0, 0, 0, counter.toByte()))
            write(ByteArray(16)); write(byteArrayOf(0, credentialId.size.toByte())); write(credentialId); write(DataUtils.encodeCbor(coseKey))
        }.toByteArray()
        return reply(linkedMapOf(1L to "none", 2L to authData, 3L to linkedMapOf<Any?, Any?>()))
    }

    private fun getAssertion(request: Map<Any?, Any?>): ByteArray {
        val rpId = request[1L] as String
        val clientDataHash = request[2L] as ByteArray
        val verified = checkPin(request, 6L, clientDataHash)
        val credential = (request[3L] as List<*>).map { (it as Map<*, *>)["id"] as ByteArray }
            .firstOrNull { credentials.containsKey(it.contentToString()) } ?: throw Status(0x2E)
        counter++
        val authData = sha256(rpId.toByteArray()) + byteArrayOf(if (verified) 5 else 1, 0, 0, 0, counter.toByte())
        val signature = credentials.getValue(credential.contentToString())(authData + clientDataHash)
        return reply(linkedMapOf(1L to linkedMapOf<Any?, Any?>("id" to credential, "type" to "public-key"), 2L to authData, 3L to signature))
    }

    private fun clientPin(request: Map<Any?, Any?>): ByteArray {
        val own = curve.g.multiply(agreementKey).normalize()
        // Only the getKeyAgreement and getPINToken subcommands are handled. getRetries, setPIN and
        // changePIN, which a real CTAP2 key offers, get a status byte of 1.
        return when (request[2L]) {
            2L -> reply(linkedMapOf(1L to coordinates(own.affineXCoord.toBigInteger(), own.affineYCoord.toBigInteger())))
            5L -> {
                val platform = request[3L] as Map<*, *>
                val point = curve.curve.createPoint(BigInteger(1, platform[-2L] as ByteArray), BigInteger(1, platform[-3L] as ByteArray))
                val shared = sha256(point.multiply(agreementKey).normalize().affineXCoord.encoded)
                val aes = { mode: Int, data: ByteArray -> Cipher.getInstance("AES/CBC/NoPadding").run { init(mode, SecretKeySpec(shared, "AES"), IvParameterSpec(ByteArray(16))); doFinal(data) } }
                // A wrong PIN throws every time without any retry count going down. A real key
                // blocks its PIN after too many wrong tries.
                if (pin == null || !aes(Cipher.DECRYPT_MODE, request[6L] as ByteArray).contentEquals(sha256(pin.toByteArray()).copyOf(16))) throw Status(0x31)
                reply(linkedMapOf(2L to aes(Cipher.ENCRYPT_MODE, pinToken)))
            }
            else -> byteArrayOf(0x01)
        }
    }
}
