/*
 * Creates and uses SSH identities whose private keys stay on a hardware security key reached over
 * NFC. createIdentity and sign each build a second instance of kind 27, whose secondary holds the
 * NfcAdapter, and run a CTAP block through its withSecurityKey. withSecurityKey waits for a tag,
 * connects it as ISO-DEP, calls select on a CtapTransport and hands that transport to the block.
 * createIdentity needs the calling instance to be of another kind so that secondary is a
 * SecureRandom. The companion maps CTAP status codes to app exceptions and, when a PIN is given,
 * derives the PIN auth value sent with a command.
 */
package unnamed

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Arrays
import java.util.LinkedHashMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * What primary and secondary hold depends on kind, and methods cast them without checking, so
 * calling a method on the wrong kind fails with ClassCastException.
 */
class IdentityKeySigner {
    /**
     * Chosen at construction and never changed; 27 selects the NFC layout, any other value the
     * SecureRandom layout.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the HostActivity in both layouts built by the activity constructor.
     */
    @JvmField
    var primary: Any? = null
    /**
     * An NfcAdapter, possibly null, for kind 27; otherwise a SecureRandom.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores the three values as given, with no check that they fit the kind.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }
    /**
     * NfcAdapter.getDefaultAdapter returns null on devices without NFC; withSecurityKey turns that
     * null into a NO_NFC error.
     */
    constructor(activity: HostActivity, kind: Int) {
        this.kind = kind
        when (kind) {
            27 -> {
                primary = activity
                secondary = NfcAdapter.getDefaultAdapter(activity)
            }
            else -> {
                primary = activity
                secondary = SecureRandom()
            }
        }
    }
    /**
     * Draws a fresh 32-byte challenge and a 32-byte user id from this instance's SecureRandom. It
     * runs CreateCredentialBlock on the key with a 60-second timeout and checks that the returned
     * key type matches the requested algorithm. The credential id and public key are then packed
     * into a StoredIdentity. sign later reads the credential id from privateKeyB64 and the
     * application from sshComment.
     */
    suspend fun createIdentity(name: String, algorithm: KeyAlgorithm, application: String, pin: String?): StoredIdentity? {
        val random = secondary as SecureRandom
        val challenge = ByteArray(32)
        random.nextBytes(challenge)
        val userId = ByteArray(32)
        random.nextBytes(userId)
        // The NFC session is a separate instance built from the same activity, so this instance
        // keeps its SecureRandom.
        val session = IdentityKeySigner(primary as HostActivity, 27)
        // The block's result is cast to AttestationResult; any other type throws
        // ClassCastException.
        val attestation = session.withSecurityKey(
            60000L,
            CreateCredentialBlock(this, challenge, pin, application, userId, name, algorithm, null)
                as suspend (CtapTransport) -> Any?
        ) as AttestationResult
        val authData = attestation.authData
        val credentialId = authData.credentialId
        if (credentialId == null) {
            throw SecurityKeyException("authenticator returned no credentialId")
        }
        val publicKey = authData.publicKey
        if (publicKey == null) {
            throw SecurityKeyException("authenticator returned no public key")
        }
        val publicBlob: ByteArray
        // The authenticator picks the key type, so it must agree with the request. A type mismatch
        // throws SecurityKeyException, and a key that is neither Ed25519 nor P-256 throws
        // IllegalStateException.
        if (publicKey is Ed25519CoseKey) {
            if (algorithm != KeyAlgorithm.ED25519) {
                throw SecurityKeyException("authenticator returned ed25519 for a non-ed25519 request")
            }
            publicBlob = SshKeys.skEd25519PublicBlob(application, publicKey.publicKey)
        } else {
            if (publicKey !is P256CoseKey) {
                throw IllegalStateException("unknown credential key type")
            }
            if (algorithm != KeyAlgorithm.ECDSA_P256) {
                throw SecurityKeyException("authenticator returned p256 for a non-p256 request")
            }
            publicBlob = SshKeys.skEcdsaPublicBlob(application, publicKey.encodedPoint)
        }
        return StoredIdentity(
            java.util.UUID.randomUUID().toString(), name, algorithm.identityType, IdentityCodecKt.encodeBase64(publicBlob),
            IdentityCodecKt.encodeBase64(credentialId), application, createdAt = System.currentTimeMillis()
        )
    }

    @Throws(
        IOException::class, SecurityKeyException::class, SecurityKeyTransportException::class,
        SshFormatException::class, SignFailedException::class
    )
    /**
     * Produces an armored SSH signature over message in the given namespace. The signed-data blob
     * is hashed to a challenge, and the key signs that challenge by assertion with the stored
     * credential id. The returned signature, flags and counter are packed into an SSH security-key
     * signature blob, which is verified before it is returned.
     */
    suspend fun sign(identity: StoredIdentity, message: ByteArray, namespace: String, pin: String?): String? {
        if (identity.type != StoredIdentityType.SK_ED25519 && identity.type != StoredIdentityType.SK_ECDSA_P256) {
            throw IllegalArgumentException("not a security-key identity: " + identity.type)
        }
        val publicBlob = IdentityCodecKt.decodeBase64(identity.publicKeyB64)
        val credentialId = IdentityCodecKt.decodeBase64(identity.privateKeyB64)
        val sshComment = identity.sshComment
        // A null sshComment falls back to the application string "ssh:".
        val application = sshComment ?: "ssh:"
        // The message is hashed with sha512 and wrapped with the namespace. The SHA-256 of that
        // blob, 32 bytes, becomes the challenge, so the authenticator signs over exactly this
        // data.
        val signedData = SshKeys.signedDataBlob(namespace, "sha512", SshKeys.hash("sha512", message))
        val digest = Sha256()
        digest.update(signedData, 0, signedData.size)
        val challenge = ByteArray(32)
        digest.finish(0, challenge)
        val session = IdentityKeySigner(primary as HostActivity, 27)
        val assertion = session.withSecurityKey(
            60000L,
            KeyOperationBlock(this, challenge, pin, application, credentialId, null, 6)
                as suspend (CtapTransport) -> Any?
        ) as AssertionResult
        val authData = assertion.authData
        val signature = assertion.signature
        val flags = authData.flags
        // The counter is later written as a 32-bit unsigned field after the flags byte.
        val counter = authData.signCount.toInt()
        when (identity.type) {
            StoredIdentityType.SK_ED25519 -> {
                // The stored public blob is read field by field: the type string is skipped, then
                // come the key bytes and the application. The key blob embedded in the signature
                // is rebuilt from these fields.
                val buffer: ByteBuffer = SshKeys.reader(publicBlob)
                SshKeys.readString(buffer, "type")
                val keyBytes = SshKeys.readString(buffer, "sk-ed25519 pubkey")
                val keyApplication = String(SshKeys.readString(buffer, "application"), Charsets.UTF_8)
                // Ed25519 signatures must be exactly 64 bytes; any other length throws
                // IllegalArgumentException.
                if (signature.size == 64) {
                    val keyBlob = SshKeys.skEd25519PublicBlob(keyApplication, keyBytes)
                    if (signature.size == 64) {
                        // The signature blob holds, in order, the key type string, the raw
                        // signature as a string, one flags byte and a uint32 counter.
                        val stream = ByteArrayOutputStream()
                        val keyType = "sk-ssh-ed25519@openssh.com".toByteArray(Charsets.US_ASCII)
                        SshStrings.write(stream, keyType)
                        SshStrings.write(stream, signature)
                        stream.write(flags and 0xff)
                        SshKeys.writeUInt32(stream, counter)
                        val sigBlob = stream.toByteArray()
                        val armored = SshKeys.armor(SshKeys.signatureBlob(keyBlob, namespace, "sha512", sigBlob))
                        // Verifies the armored result against the original message before it is
                        // returned.
                        SshSignatures.verify(armored, message, namespace, "sk-ed25519")
                        return armored
                    }
                    throw IllegalArgumentException("ed25519 signature must be 64 bytes")
                }
                throw IllegalArgumentException("ed25519 signature must be 64 bytes")
            }
            StoredIdentityType.SK_ECDSA_P256 -> {
                val buffer: ByteBuffer = SshKeys.reader(publicBlob)
                SshKeys.readString(buffer, "type")
                SshKeys.readString(buffer, "curve")
                val point = SshKeys.readString(buffer, "sk-ecdsa point")
                val keyApplication = String(SshKeys.readString(buffer, "application"), Charsets.UTF_8)
                // The authenticator returns a DER-encoded ECDSA signature. r and s are extracted
                // and re-encoded as two mpints inside one SSH string, ahead of the flags and
                // counter.
                val rs = SshSignatures.parseDerSignature(signature)
                val r = rs.first as BigInteger
                val s = rs.second as BigInteger
                val keyBlob = SshKeys.skEcdsaPublicBlob(keyApplication, point)
                val stream = ByteArrayOutputStream()
                val keyType = "sk-ecdsa-sha2-nistp256@openssh.com".toByteArray(Charsets.US_ASCII)
                SshStrings.write(stream, keyType)
                val ecdsaStream = ByteArrayOutputStream()
                SshMpints.write(ecdsaStream, r)
                SshMpints.write(ecdsaStream, s)
                val ecdsaSignature = ecdsaStream.toByteArray()
                SshStrings.write(stream, ecdsaSignature)
                stream.write(flags and 0xff)
                SshKeys.writeUInt32(stream, counter)
                val sigBlob = stream.toByteArray()
                val armored = SshKeys.armor(SshKeys.signatureBlob(keyBlob, namespace, "sha512", sigBlob))
                SshSignatures.verify(armored, message, namespace, "sk-ecdsa P-256")
                return armored
            }
            else -> throw SecurityKeyException("unreachable")
        }
    }

    /**
     * Waits for an NFC tag, opens it as ISO-DEP and runs [block] on it. The tag and the reader mode are
     * released afterwards.
     */
    @Throws(SecurityKeyTransportException::class)
    suspend fun withSecurityKey(timeoutMs: Long, block: suspend (CtapTransport) -> Any?): Any? {
        // Only kind-27 instances hold an NfcAdapter in secondary; other kinds fail this cast.
        val activity = primary as HostActivity
        val adapter = secondary as NfcAdapter?
        if (adapter == null) {
            throw SecurityKeyTransportException("this device has no NFC", reason = NfcError.NO_NFC)
        }
        if (!adapter.isEnabled) {
            throw SecurityKeyTransportException("NFC is turned off", reason = NfcError.NFC_OFF)
        }
        // Suspends until TagReaderCallback receives a tag, for at most timeoutMs. If enabling reader
        // mode throws, the coroutine is resumed with READER_FAILED instead of staying suspended.
        val tag = withTimeoutOrNull(timeoutMs) { suspendCancellableCoroutine<Tag> { continuation ->
            val callback = TagReaderCallback(continuation)
            val extras = Bundle()
            // Sets the tag presence-check interval to 250 ms.
            extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250)
            try {
                // Polls NFC-A and NFC-B tags and skips the NDEF check, so the callback gets the
                // raw tag.
                adapter.enableReaderMode(activity, callback, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, extras)
            } catch (e: Exception) {
                val error = SecurityKeyTransportException("could not start NFC reader", e, NfcError.READER_FAILED)
                continuation.resumeWith(Result.failure(error))
            }
            // Runs on cancellation, including the cancellation withTimeoutOrNull causes when
            // timeoutMs passes.
            continuation.invokeOnCancellation(ReaderCancelHandler(this@IdentityKeySigner, 6, adapter))
        } } ?: throw SecurityKeyTransportException("no security key was detected in time", reason = NfcError.TIMEOUT)
        val isoDep = IsoDep.get(tag)
        if (isoDep == null) {
            throw SecurityKeyTransportException("tag does not support ISO-DEP", reason = NfcError.NOT_ISO_DEP)
        }
        try {
            isoDep.connect()
            // Sets a 7-second limit for each exchange with the key, longer than the default.
            isoDep.timeout = 7000
            val transport = CtapTransport(isoDep, activity.getString(R.string.core_nfc_hold_key_again))
            transport.select()
            return block(transport)
        } catch (e: IOException) {
            throw SecurityKeyTransportException("NFC communication failed", e)
        } finally {
            try {
                isoDep.close()
            } catch (e: Throwable) {
            }
            try {
                adapter.disableReaderMode(activity)
            } catch (e: Throwable) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun toSecurityKeyError(error: CtapStatusException): Exception {
            val status = error.status
            if (status != 53) {
                if (status != 54) {
                    return SecurityKeyException(
                        String.format("security key error: 0x%02x", status), error,
                        SecurityKeyErrorCode.KEY_ERROR, status
                    )
                }
                return PinRequiredException()
            }
            return SecurityKeyException("no PIN set", error, SecurityKeyErrorCode.NO_PIN_SET, status)
        }

        /**
         * Obtains a PIN token from the authenticator and returns the first 16 bytes of its HMAC over
         * [clientDataHash].
         */
        @JvmStatic
        @Throws(
            IOException::class, CborFormatException::class, CtapProtocolException::class,
            SecurityKeyTransportException::class, CtapStatusException::class
        )
        fun derivePinAuth(transport: CtapTransport, pin: String, clientDataHash: ByteArray): ByteArray {
            val keyAgreementLabel = 3L
            val keyAgreementRequest: MutableMap<Any?, Any?> = LinkedHashMap()
            val one = 1L
            keyAgreementRequest[one] = one
            val two = 2L
            keyAgreementRequest[two] = two
            // The first command is byte 6 followed by the CBOR map {1:1, 2:2}. A response starts
            // with one status byte, and the CBOR payload follows it.
            val keyAgreementResponse =
                transport.transmit(ByteArrays.concat(byteArrayOf(6), DataUtils.encodeCbor(keyAgreementRequest)))
            if (keyAgreementResponse.size == 0) {
                throw CtapProtocolException("empty CTAP response")
            }
            // The byte is masked to 0..255 so a status like 0xF2 is not read as negative.
            val keyAgreementStatus = keyAgreementResponse[0].toInt() and 0xff
            if (keyAgreementStatus != 0) {
                throw CtapStatusException(keyAgreementStatus)
            }
            // The authenticator's COSE key is the map stored under response key 1.
            val keyAgreement = DataUtils.asMap(
                DataUtils.asMap(
                    DataUtils.decodeCbor(ByteArrays.copyOfRange(keyAgreementResponse, 1, keyAgreementResponse.size))
                )[one]
            )
            val peerKey = BaseContext.fromCbor(keyAgreement)
            if (peerKey !is P256CoseKey) {
                throw CtapProtocolException("authenticator keyAgreement key is not P-256")
            }
            val peerPoint = peerKey.encodedPoint
            val order = P256.parameters().order
            var secret: BigInteger
            // Rejection sampling picks an ephemeral scalar in 1..order-1. It draws
            // order.bitLength() random bits and retries while the draw is zero or not below the
            // order.
            do {
                secret = BigInteger(order.bitLength(), P256.random)
            } while (secret.signum() <= 0 || secret.compareTo(order) >= 0)
            val publicPoint = P256.parameters().generator.multiply(secret).normalize()
            // Builds the COSE map for this side's ephemeral public key: label 1 is 2, label 3 is
            // -25, label -1 is 1, and the affine x and y go under -2 and -3.
            val coseKey: MutableMap<Any?, Any?> = LinkedHashMap()
            coseKey[one] = two
            coseKey[keyAgreementLabel] = -25L
            coseKey[-1L] = one
            val xLabel = -2L
            publicPoint.checkNormalized()
            coseKey[xLabel] = publicPoint.affineX.encoded()
            val yLabel = -3L
            publicPoint.checkNormalized()
            coseKey[yLabel] = publicPoint.affineY().encoded()
            // ECDH: the peer point is multiplied by the ephemeral scalar. The SHA-256 of the
            // shared x coordinate is the 32-byte key used for both PinCipher calls.
            val sharedPoint = P256.parameters().curve.decodePoint(peerPoint).multiply(secret).normalize()
            sharedPoint.checkNormalized()
            val sharedX = sharedPoint.affineX.encoded()
            val sharedDigest = Sha256()
            sharedDigest.update(sharedX, 0, sharedX.size)
            val sharedSecret = ByteArray(32)
            sharedDigest.finish(0, sharedSecret)
            val pinBytes = pin.toByteArray(Charsets.UTF_8)
            val pinDigest = Sha256()
            pinDigest.update(pinBytes, 0, pinBytes.size)
            val pinHash = ByteArray(32)
            pinDigest.finish(0, pinHash)
            // Only the first 16 bytes of the PIN's SHA-256 are encrypted, with PinCipher.ZERO_IV.
            val pinHashLeft = Arrays.copyOf(pinHash, 16)
            val iv = PinCipher.ZERO_IV
            val encryptedPinHash = PinCipher.process(sharedSecret, iv, pinHashLeft, true, "encrypt")
            // The second command sends {1:1, 2:5, 3:this side's COSE key, 6:encrypted PIN hash}
            // and gets back the encrypted token under key 2.
            val tokenRequest: MutableMap<Any?, Any?> = LinkedHashMap()
            tokenRequest[one] = one
            tokenRequest[two] = 5L
            tokenRequest[keyAgreementLabel] = coseKey
            tokenRequest[6L] = encryptedPinHash
            val tokenResponse = transport.transmit(ByteArrays.concat(byteArrayOf(6), DataUtils.encodeCbor(tokenRequest)))
            if (tokenResponse.size == 0) {
                throw CtapProtocolException("empty CTAP response")
            }
            val tokenStatus = tokenResponse[0].toInt() and 0xff
            if (tokenStatus != 0) {
                throw CtapStatusException(tokenStatus)
            }
            // The token is decrypted with the same shared key and zero IV that encrypted the PIN
            // hash.
            val pinToken = PinCipher.process(
                sharedSecret, iv,
                DataUtils.asByteArray(
                    DataUtils.asMap(
                        DataUtils.decodeCbor(ByteArrays.copyOfRange(tokenResponse, 1, tokenResponse.size))
                    )[two]
                ),
                false, "decrypt"
            )
            // HMAC-SHA-256 keyed with the token over clientDataHash, truncated from 32 to 16
            // bytes.
            val hmac = HmacCalculator(Sha256())
            hmac.init(MacKey(pinToken.size, pinToken))
            hmac.update(clientDataHash, 0, clientDataHash.size)
            val mac = ByteArray(32)
            hmac.doFinal(mac)
            return Arrays.copyOf(mac, 16)
        }

        /**
         * buildCommand receives either the PIN auth value or null and must return the complete
         * command bytes, or the ByteArray cast throws.
         */
        @JvmStatic
        fun transmitWithPin(
            signer: IdentityKeySigner,
            transport: CtapTransport,
            clientDataHash: ByteArray,
            pin: String?,
            buildCommand: (ByteArray?) -> Any?
        ): Any {
            // With a PIN, a status 49 during token derivation becomes IncorrectPinException, and
            // other statuses go through toSecurityKeyError. The command is then sent with the
            // derived pinAuth.
            if (pin != null) {
                val pinAuth: ByteArray
                try {
                    pinAuth = derivePinAuth(transport, pin, clientDataHash)
                } catch (e: CtapStatusException) {
                    throw if (e.status == 49) IncorrectPinException("Incorrect PIN.") else toSecurityKeyError(e)
                }
                try {
                    return transport.transmit(buildCommand(pinAuth) as ByteArray)
                } catch (e: CtapStatusException) {
                    throw toSecurityKeyError(e)
                }
            }
            // Without a PIN, the command is built with null. Status 54 becomes
            // PinRequiredException, so the caller can ask the user for a PIN and retry.
            try {
                return transport.transmit(buildCommand(null) as ByteArray)
            } catch (e: CtapStatusException) {
                if (e.status == 54) {
                    throw PinRequiredException()
                }
                throw toSecurityKeyError(e)
            }
        }
    }
}
