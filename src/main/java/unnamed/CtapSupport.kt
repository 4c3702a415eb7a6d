/*
 * Runs CTAP2 commands against a FIDO security key over NFC and turns its replies into typed
 * results. CtapTransport selects the FIDO applet, then wraps each command byte and CBOR body in
 * chained APDUs. It gathers the reply through GET RESPONSE, checking both the ISO status word and
 * the CTAP status byte. The command blocks build requests with CtapRequests and parse replies with
 * CtapParsers. PinCipher handles the PIN data encryption, and SshKeys encodes keys and signatures
 * in SSH form.
 */
package unnamed

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import com.velnovia.app.vault.StoredIdentityType
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CancellableContinuation
import org.bouncycastle.asn1.x9.ECNamedCurveTable
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.math.ec.ECPoint

/** The activity a security-key session runs in (IdentityKeySigner's HostActivity). */
typealias HostActivity = ActivityContext

// One exception class each for the failures ErrorMessages maps; the CTAP code throws them under these names.
typealias SecurityKeyException = KeyFormatException
/**
 * Several names map to the same class, so catching one catches all its aliases: WrongPinException
 * and IncorrectPinException are one type.
 */
typealias SecurityKeyTransportException = UnsupportedKeyException
typealias NfcError = NfcProblem
typealias PinRequiredException = SecurityKeyPinRequiredException
typealias IncorrectPinException = SecurityKeyWrongPinException
typealias WrongPinException = SecurityKeyWrongPinException
typealias CtapStatusException = SecurityKeyStatusException
typealias CtapProtocolException = SecurityKeyResponseException
typealias CtapException = SecurityKeyResponseException
typealias CborFormatException = SecurityKeyResponseException
typealias Sha256 = FingerprintDigest
typealias KeyAlgorithm = CredentialOptions
typealias CtapResult = AttestationResult
typealias AssertionResponse = AssertionResult

/** The CTAP status byte of a [SecurityKeyStatusException]. */
val SecurityKeyStatusException.status: Int get() = code

/** The security-key algorithms: their COSE algorithm ids and the identity type they make. */
enum class CredentialOptions(@JvmField val algorithms: List<Long>, val identityType: StoredIdentityType) {
    /**
     * Each list holds one COSE algorithm id and becomes the credential parameters of
     * makeCredential.
     */
    ED25519(listOf(-8L), StoredIdentityType.SK_ED25519),
    ECDSA_P256(listOf(-7L), StoredIdentityType.SK_ECDSA_P256),
}

/** A credential public key from CBOR (COSE_Key). */
sealed class AttestationObject

class Ed25519CoseKey(@JvmField val publicKey: ByteArray) : AttestationObject()

/** [encodedPoint]: the uncompressed SEC1 point. */
class P256CoseKey(@JvmField val encodedPoint: ByteArray) : AttestationObject()

/**
 * flags is the unsigned flags byte; credentialId and publicKey are null unless the
 * attested-credential flag was set; raw is the whole input.
 */
class AuthenticatorData(
    @JvmField val rpIdHash: ByteArray,
    @JvmField val flags: Int,
    @JvmField val signCount: Long,
    @JvmField val credentialId: ByteArray?,
    @JvmField val publicKey: AttestationObject?,
    @JvmField val raw: ByteArray,
)

class AttestationResult(@JvmField val authData: AuthenticatorData)

class AssertionResult(@JvmField val authData: AuthenticatorData, @JvmField val signature: ByteArray)

/** CTAP2 over ISO-DEP (NFC): the FIDO applet, NFCCTAP_MSG with command chaining and GET RESPONSE. */
class CtapTransport(private val isoDep: IsoDep, private val holdAgain: String) {
    /**
     * A lost tag becomes a transport error with the holdAgain message and reason HOLD_AGAIN; other
     * IOExceptions pass through.
     */
    private fun exchange(apdu: ByteArray): ByteArray = try {
        isoDep.transceive(apdu)
    } catch (e: TagLostException) {
        throw SecurityKeyTransportException(holdAgain, e, NfcError.HOLD_AGAIN)
    }

    /** Sends one command; returns the data and status word, following 61xx with GET RESPONSE. */
    private fun command(cla: Int, ins: Int, data: ByteArray): Pair<ByteArray, Int> {
        var offset = 0
        var answer: ByteArray
        do {
            // Splits data into APDUs of at most 255 bytes, setting bit 0x10 of CLA on every one
            // but the last: 600 bytes go as 255, 255 and 90. Empty data still sends one APDU with
            // no body.
            val chunk = minOf(255, data.size - offset)
            val last = offset + chunk == data.size
            // answer is overwritten on each pass, so only the reply to the final APDU is parsed.
            answer = exchange(ApduCodec.build(if (last) cla else cla or 0x10, ins, 0, 0, data.copyOfRange(offset, offset + chunk)))
            offset += chunk
        } while (!last)
        val out = ByteArrayOutputStream()
        while (true) {
            if (answer.size < 2) throw SecurityKeyTransportException("short answer", reason = NfcError.MALFORMED_RESPONSE)
            out.write(answer, 0, answer.size - 2)
            val sw = ApduCodec.statusWord(answer)
            // Data from every part is concatenated until a status other than 61xx ends the loop.
            if (sw shr 8 != 0x61) return Pair(out.toByteArray(), sw)
            // GET RESPONSE asks for SW2 bytes, the count that 61xx announced; 0x6100 gives Le 00.
            answer = exchange(byteArrayOf(0, 0xC0.toByte(), 0, 0, sw.toByte()))
        }
    }

    /** Selects the FIDO applet (AID A0000006472F0001). */
    fun select() {
        val (_, sw) = command(0, 0xA4, FIDO_AID)
        // The status word is kept in the exception.
        if (sw != 0x9000) throw SecurityKeyTransportException("no FIDO applet", reason = NfcError.NOT_FIDO, code = sw)
    }

    /** Sends a CTAP2 command (command byte + CBOR); returns the reply, status byte 0 first. */
    fun transmit(message: ByteArray): ByteArray {
        // CLA 0x80 INS 0x10 carries the CTAP message; an ISO status other than 9000 fails before
        // the CTAP byte is read.
        val (reply, sw) = command(0x80, 0x10, message)
        if (sw != 0x9000) throw SecurityKeyTransportException("security key status", reason = NfcError.STATUS, code = sw)
        if (reply.isEmpty()) throw CtapProtocolException("empty CTAP response")
        val status = reply[0].toInt() and 0xff
        if (status != 0) throw CtapStatusException(status)
        // The status byte stays in the returned array, so callers parse from index 1.
        return reply
    }

    companion object {
        @JvmField
        val FIDO_AID = byteArrayOf(0xA0.toByte(), 0, 0, 6, 0x47, 0x2F, 0, 1)
    }
}

/** Short ISO 7816 APDUs. */
object ApduCodec {
    /** CLA INS P1 P2 [Lc data] Le=00. */
    @JvmStatic
    fun build(cla: Int, ins: Int, p1: Int, p2: Int, data: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(cla); out.write(ins); out.write(p1); out.write(p2)
        // Lc is a single byte, so data must be at most 255 bytes, and command keeps each chunk
        // within that. Without data the APDU is CLA INS P1 P2 00.
        if (data.isNotEmpty()) {
            out.write(data.size); out.write(data)
        }
        out.write(0)
        return out.toByteArray()
    }

    /**
     * Needs at least two bytes; command checks that before calling.
     */
    @JvmStatic
    fun statusWord(answer: ByteArray): Int = ((answer[answer.size - 2].toInt() and 0xff) shl 8) or (answer[answer.size - 1].toInt() and 0xff)
}

/** Resumes the waiting security-key session with the tag the reader found. */
class TagReaderCallback(private val continuation: CancellableContinuation<Tag>) : NfcAdapter.ReaderCallback {
    override fun onTagDiscovered(tag: Tag) {
        // The isActive check ignores tags found after the wait has resumed or been cancelled.
        if (continuation.isActive) continuation.resumeWith(Result.success(tag))
    }
}

/** Turns reader mode off when the wait for a tag is cancelled. */
class ReaderCancelHandler(private val signer: IdentityKeySigner, private val kind: Int, private val adapter: NfcAdapter) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        try {
            // Errors from disabling reader mode are swallowed, so they do not interrupt
            // cancellation.
            adapter.disableReaderMode(signer.primary as HostActivity)
        } catch (e: Throwable) {
        }
    }
}

/** makeCredential over an open transport (runCtapCommand), with the PIN if given. */
class CreateCredentialBlock(
    private val signer: IdentityKeySigner,
    private val challenge: ByteArray,
    private val pin: String?,
    private val application: String,
    private val userId: ByteArray,
    private val name: String,
    private val algorithm: KeyAlgorithm,
    private val unused: Any?,
) : suspend (CtapTransport) -> Any? {
    override suspend fun invoke(transport: CtapTransport): Any? =
        runCtapCommand(transport, signer, challenge, pin, application, userId, name, algorithm)
}

/** getAssertion over an open transport for one credential, with the PIN if given. */
class KeyOperationBlock(
    private val signer: IdentityKeySigner,
    private val challenge: ByteArray,
    private val pin: String?,
    private val application: String,
    private val credentialId: ByteArray,
    private val unused: Any?,
    private val kind: Int,
) : suspend (CtapTransport) -> Any? {
    override suspend fun invoke(transport: CtapTransport): Any? {
        // The lambda builds the getAssertion request for whatever PIN auth transmitWithPin passes
        // it.
        val response = IdentityKeySigner.transmitWithPin(signer, transport, challenge, pin) { pinAuth ->
            CtapRequests.getAssertion(application, challenge, credentialId, pinAuth)
        } as ByteArray
        // The first byte is the CTAP status; the rest is a CBOR map: 2 authenticator data, 3 signature.
        val status = response[0].toInt() and 0xff
        if (status != 0) throw CtapStatusException(status)
        // Decodes from index 1, past the status byte; a missing key 2 or 3 is handed to
        // asByteArray as null.
        val fields = DataUtils.asMap(DataUtils.decodeCbor(response.copyOfRange(1, response.size)))
        return AssertionResult(CtapParsers.parseAuthenticatorData(DataUtils.asByteArray(fields[2L])), DataUtils.asByteArray(fields[3L]))
    }
}

/** PIN/UV auth protocol 1: AES-256-CBC without padding under the shared secret. */
object PinCipher {
    @JvmField
    val ZERO_IV = ByteArray(16)

    @JvmStatic
    fun process(key: ByteArray, iv: ByteArray, data: ByteArray, encrypt: Boolean, what: String): ByteArray = try {
        // With NoPadding, data whose length is not a multiple of 16 fails and is reported as a
        // protocol error naming what.
        Cipher.getInstance("AES/CBC/NoPadding").run {
            init(if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
            doFinal(data)
        }
    } catch (e: java.security.GeneralSecurityException) {
        throw CtapProtocolException("could not $what the PIN data")
    }
}

class HmacCalculator(digest: Digest) : HMac(digest) {
    /**
     * Writes the MAC from offset 0 of out, which must hold the digest's MAC size.
     */
    fun doFinal(out: ByteArray): Int = doFinal(out, 0)
}

/**
 * Uses only the first size bytes of key as the MAC key.
 */
class MacKey(size: Int, key: ByteArray) : KeyParameter(key, 0, size)

/** The P-256 domain: [order], [generator], [curve]. */
object P256 {
    class Parameters(val curve: org.bouncycastle.math.ec.ECCurve, val generator: ECPoint, val order: BigInteger)

    /**
     * Looked up once when P256 is first used and shared by every call to parameters.
     */
    private val params = ECNamedCurveTable.getByName("secp256r1").let { Parameters(it.curve, it.g, it.n) }

    @JvmField
    val random = SecureRandom()

    @JvmStatic
    fun parameters(): Parameters = params
}

/**
 * Throws IllegalStateException for a point not in affine form, before affine coordinates are read.
 */
fun ECPoint.checkNormalized() = check(isNormalized) { "point not normalized" }

val ECPoint.affineX: ECFieldElement get() = affineXCoord

fun ECPoint.affineY(): ECFieldElement = affineYCoord

fun ECFieldElement.encoded(): ByteArray = getEncoded()

/** SSH encodings of security-key public keys and signatures (PROTOCOL.u2f, SSHSIG). */
object SshKeys {
    private fun blob(write: ByteArrayOutputStream.() -> Unit) = ByteArrayOutputStream().apply(write).toByteArray()

    @JvmStatic
    fun skEd25519PublicBlob(application: String, publicKey: ByteArray) = blob {
        SshStrings.write(this, "sk-ssh-ed25519@openssh.com".toByteArray(Charsets.US_ASCII))
        SshStrings.write(this, publicKey)
        SshStrings.write(this, application.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    fun skEcdsaPublicBlob(application: String, point: ByteArray) = blob {
        SshStrings.write(this, "sk-ecdsa-sha2-nistp256@openssh.com".toByteArray(Charsets.US_ASCII))
        SshStrings.write(this, "nistp256".toByteArray(Charsets.US_ASCII))
        SshStrings.write(this, point)
        SshStrings.write(this, application.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    fun signedDataBlob(namespace: String, hashAlgorithm: String, messageHash: ByteArray) =
        SshSignature.buildSignedData(hashAlgorithm, namespace, messageHash)

    @JvmStatic
    fun hash(algorithm: String, message: ByteArray) = SshSignature.hash(algorithm, message)

    @JvmStatic
    fun reader(bytes: ByteArray): ByteBuffer = ByteBuffer.wrap(bytes)

    @JvmStatic
    fun readString(buffer: ByteBuffer, what: String): ByteArray = try {
        SshStrings.read(buffer)
    } catch (e: IOException) {
        throw SshFormatException("truncated $what")
    }

    // Big-endian, as ByteBuffer writes by default.
    @JvmStatic
    fun writeUInt32(out: ByteArrayOutputStream, value: Int) = out.write(ByteBuffer.allocate(4).putInt(value).array())

    @JvmStatic
    fun armor(blob: ByteArray) = SshSignature.armor(blob)

    @JvmStatic
    fun signatureBlob(publicKey: ByteArray, namespace: String, hashAlgorithm: String, signature: ByteArray) =
        SshSignature.encode(publicKey, namespace, hashAlgorithm, signature)
}
