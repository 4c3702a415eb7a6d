package unnamed

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.ASN1Sequence

/** An SSH signature blob or armor that does not parse. */
class SshFormatException(message: String) : IOException(message)

/** SSH wire `string`: uint32 length, then the bytes. */
object SshStrings {
    @JvmStatic
    fun write(out: OutputStream, bytes: ByteArray) {
        out.write(ByteBuffer.allocate(4).putInt(bytes.size).array())
        out.write(bytes)
    }

    @JvmStatic
    fun read(buf: ByteBuffer): ByteArray {
        if (buf.remaining() < 4) throw SshFormatException("truncated string length")
        val n = buf.int
        if (n < 0 || n > buf.remaining()) throw SshFormatException("truncated string")
        return ByteArray(n).also { buf.get(it) }
    }
}

/** SSH wire `mpint`: a minimal two's-complement big-endian string. */
object SshMpints {
    @JvmStatic
    fun write(out: OutputStream, value: BigInteger) =
        SshStrings.write(out, if (value.signum() == 0) ByteArray(0) else value.toByteArray())
}

/** The DER SEQUENCE { r INTEGER, s INTEGER } of an ECDSA signature. */
object EcdsaDer {
    @JvmStatic
    fun decode(der: ByteArray): Pair<BigInteger, BigInteger> {
        val seq = try {
            ASN1Sequence.getInstance(der)
        } catch (e: Exception) {
            throw SignFailedException("malformed DER ECDSA signature: ${e.message}")
        }
        if (seq.size() != 2) throw SignFailedException("DER ECDSA signature must have 2 integers, got ${seq.size()}")
        return Pair(ASN1Integer.getInstance(seq.getObjectAt(0)).positiveValue, ASN1Integer.getInstance(seq.getObjectAt(1)).positiveValue)
    }
}

/** OpenSSH SSHSIG signatures (PROTOCOL.sshsig). */
object SshSignature {
    @JvmField val HEADER_BYTES = "SSHSIG".toByteArray(Charsets.US_ASCII)
    private val MAGIC = HEADER_BYTES

    private fun blob(write: ByteArrayOutputStream.() -> Unit) = ByteArrayOutputStream().apply(write).toByteArray()

    private fun string(out: OutputStream, text: String) = SshStrings.write(out, text.toByteArray(Charsets.US_ASCII))

    @JvmStatic
    fun hash(hashAlgorithm: String, message: ByteArray): ByteArray = when (hashAlgorithm) {
        "sha512" -> MessageDigest.getInstance("SHA-512").digest(message)
        "sha256" -> MessageDigest.getInstance("SHA-256").digest(message)
        else -> throw SshFormatException("unsupported hash algorithm $hashAlgorithm")
    }

    /** The blob a signer signs: magic, namespace, reserved, hash algorithm and H(message). */
    @JvmStatic
    fun signedData(namespace: String, hashAlgorithm: String, message: ByteArray): ByteArray =
        buildSignedData(hashAlgorithm, namespace, hash(hashAlgorithm, message))

    /** The same blob from the message's hash [messageHash], already made with [hashAlgorithm]. */
    @JvmStatic
    fun buildSignedData(hashAlgorithm: String, namespace: String, messageHash: ByteArray): ByteArray = blob {
        write(MAGIC)
        string(this, namespace)
        string(this, "")
        string(this, hashAlgorithm)
        SshStrings.write(this, messageHash)
    }

    @JvmStatic
    fun encodeEd25519PublicKey(publicKey: ByteArray): ByteArray = blob {
        string(this, "ssh-ed25519")
        SshStrings.write(this, publicKey)
    }

    @JvmStatic
    fun encodeRsaPublicKey(e: BigInteger, n: BigInteger): ByteArray = blob {
        string(this, "ssh-rsa")
        SshMpints.write(this, e)
        SshMpints.write(this, n)
    }

    /** ecdsa-sha2-nistp256 public key blob around an uncompressed SEC1 point. */
    @JvmStatic
    fun encodeP256PublicKey(point: ByteArray): ByteArray = blob {
        string(this, "ecdsa-sha2-nistp256")
        string(this, "nistp256")
        SshStrings.write(this, point)
    }

    @JvmStatic
    fun encode(publicKey: ByteArray, namespace: String, hashAlgorithm: String, signature: ByteArray): ByteArray = blob {
        write(MAGIC)
        write(byteArrayOf(0, 0, 0, 1))
        SshStrings.write(this, publicKey)
        string(this, namespace)
        string(this, "")
        string(this, hashAlgorithm)
        SshStrings.write(this, signature)
    }

    @JvmStatic
    fun armor(blob: ByteArray): String =
        "-----BEGIN SSH SIGNATURE-----\n" +
            Base64.getEncoder().encodeToString(blob).chunked(70).joinToString("\n") +
            "\n-----END SSH SIGNATURE-----\n"

    @JvmStatic
    fun dearmor(armored: ByteArray): ByteArray {
        val lines = String(armored, Charsets.US_ASCII).trim().lines().map { it.trim() }
        if (lines.size < 2 || lines.first() != "-----BEGIN SSH SIGNATURE-----" || lines.last() != "-----END SSH SIGNATURE-----") {
            throw SshFormatException("not an armored SSH signature")
        }
        return try {
            Base64.getDecoder().decode(lines.subList(1, lines.size - 1).joinToString(""))
        } catch (e: IllegalArgumentException) {
            throw SshFormatException("bad base64 in SSH signature")
        }
    }
}
