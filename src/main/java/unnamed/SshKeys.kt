package unnamed

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAPrivateCrtKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.math.ec.rfc8032.Ed25519

/** An OpenSSH public key line (`type base64 [comment]`), as RecipientParser and IdentityCodecKt read it. */
sealed class SshPublicKey {
    companion object : SshPublicKeyCompanion()
}

class SshEd25519PublicKey(@JvmField val keyBytes: ByteArray) : SshPublicKey()

class SshRsaPublicKey(@JvmField val modulus: BigInteger, @JvmField val exponent: BigInteger) : SshPublicKey()

open class SshPublicKeyCompanion {
    companion object {
    /** Parses `ssh-ed25519 AAAA… [comment]` or `ssh-rsa AAAA… [comment]`; the blob's type must match. */
    @JvmStatic
    fun parse(line: String): SshPublicKey {
        val parts = line.trim().split(Regex("\\s+"), 3)
        if (parts.size < 2) throw MalformedSshKeyException("expected 'type base64 [comment]'")
        val buf = ByteBuffer.wrap(Base64.getDecoder().decode(parts[1]))
        val type = String(SshStrings.read(buf), Charsets.US_ASCII)
        if (type != parts[0]) throw MalformedSshKeyException("key type '${parts[0]}' does not match blob type '$type'")
        val key = when (type) {
            "ssh-ed25519" -> SshEd25519PublicKey(SshStrings.read(buf))
            "ssh-rsa" -> {
                val e = BigInteger(SshStrings.read(buf))
                SshRsaPublicKey(BigInteger(SshStrings.read(buf)), e)
            }
            else -> throw UnsupportedSshKeyException("unsupported key type '$type'")
        }
        if (buf.hasRemaining()) throw MalformedSshKeyException("trailing bytes in key blob")
        return key
    }
    }
}

/** SSH wire encodings of public keys. */
object SshWire {
    @JvmField
    val constants: ByteArray = "ssh-rsa".toByteArray(Charsets.US_ASCII)

    private fun blob(write: ByteArrayOutputStream.() -> Unit) = ByteArrayOutputStream().apply(write).toByteArray()

    @JvmStatic
    fun encodeRsaPublicKey(exponent: BigInteger, modulus: BigInteger): ByteArray = blob {
        SshStrings.write(this, constants)
        SshMpints.write(this, exponent)
        SshMpints.write(this, modulus)
    }

    @JvmStatic
    fun toSshWireFormat(ed25519PublicKey: ByteArray): ByteArray = blob {
        SshStrings.write(this, "ssh-ed25519".toByteArray(Charsets.US_ASCII))
        SshStrings.write(this, ed25519PublicKey)
    }
}

/** SHA-256 under the name RecipientParser uses; finish(offset, out) is doFinal(out, offset). */
class FingerprintDigest : SHA256Digest() {
    fun finish(offset: Int, out: ByteArray): Int = doFinal(out, offset)
}

/** An Ed25519 key pair from its 32-byte seed. */
class Ed25519Keys(seed: ByteArray) {
    @JvmField
    val publicKey: ByteArray = ByteArray(32).also { Ed25519.generatePublicKey(seed, 0, it, 0) }

    companion object {
        @JvmStatic
        fun validatePublicKey(publicKey: ByteArray) {
            if (!Ed25519.validatePublicKeyFull(publicKey, 0)) throw InvalidSshKeyException("not a valid Ed25519 point")
        }
    }
}

/** A parsed OpenSSH private key (openssh-key-v1). */
abstract class ParsedKey {
    abstract val algorithmName: String

    companion object : KeyParser()
}

class RsaParsedKey(
    @JvmField val modulus: BigInteger,
    @JvmField val exponent: BigInteger,
    @JvmField val privateExponent: BigInteger,
    @JvmField val iqmp: BigInteger,
    @JvmField val p: BigInteger,
    @JvmField val q: BigInteger,
    @JvmField val comment: String?,
) : ParsedKey() {
    override val algorithmName get() = "ssh-rsa"

    fun privateKey(): java.security.PrivateKey {
        val one = BigInteger.ONE
        return KeyFactory.getInstance("RSA").generatePrivate(
            RSAPrivateCrtKeySpec(modulus, exponent, privateExponent, p, q,
                privateExponent.mod(p - one), privateExponent.mod(q - one), iqmp))
    }
}

/** Reads OpenSSH private keys; encrypted ones (aes256-ctr, bcrypt kdf, as ssh-keygen writes them) need their passphrase. */
open class KeyParser {
    companion object {
        private const val BEGIN = "-----BEGIN OPENSSH PRIVATE KEY-----"
        private const val END = "-----END OPENSSH PRIVATE KEY-----"

        @JvmStatic
        fun parse(text: String, passphrase: String?): ParsedKey {
            val t = text.trim()
            if (!t.startsWith(BEGIN) || !t.endsWith(END)) throw MalformedSshKeyException("not an OpenSSH private key")
            val raw = Base64.getMimeDecoder().decode(t.substring(BEGIN.length, t.length - END.length))
            val buf = ByteBuffer.wrap(raw)
            val magic = ByteArray(RsaKeySerializer.header.size).also { buf.get(it) }
            if (!magic.contentEquals(RsaKeySerializer.header)) throw MalformedSshKeyException("bad openssh-key-v1 magic")
            val cipher = String(SshStrings.read(buf))
            val kdf = String(SshStrings.read(buf))
            val kdfOptions = SshStrings.read(buf)
            val encrypted = cipher != "none" || kdf != "none"
            if (encrypted) {
                if (passphrase == null) throw SshKeyPassphraseException("no passphrase provided")
                if (cipher != "aes256-ctr" || kdf != "bcrypt") throw SshKdfException("unsupported encrypted key ($cipher, $kdf)")
            }
            if (buf.int != 1) throw UnsupportedSshKeyException("unsupported: more than one key")
            SshStrings.read(buf)
            var block = SshStrings.read(buf)
            if (encrypted) block = decryptAes256Ctr(block, passphrase!!, kdfOptions)
            val priv = ByteBuffer.wrap(block)
            if (priv.int != priv.int) {
                throw if (encrypted) SshKeyDecryptException("wrong passphrase") else SshKeyDataException("check bytes differ")
            }
            val type = String(SshStrings.read(priv))
            return when (type) {
                "ssh-ed25519" -> {
                    val pub = SshStrings.read(priv)
                    val both = SshStrings.read(priv)
                    if (pub.size != 32 || both.size != 64) throw SshKeyDataException("bad Ed25519 key lengths")
                    OpenSshEd25519Key(String(SshStrings.read(priv)), pub, both.copyOfRange(0, 32))
                }
                "ssh-rsa" -> {
                    fun mp() = BigInteger(SshStrings.read(priv))
                    val n = mp(); val e = mp(); val d = mp(); val iqmp = mp(); val p = mp(); val q = mp()
                    RsaParsedKey(n, e, d, iqmp, p, q, String(SshStrings.read(priv)))
                }
                else -> throw UnsupportedSshKeyException("unsupported key type '$type'")
            }
        }
    }
}

/**
 * Decrypts an OpenSSH private section sealed with aes256-ctr under a bcrypt_pbkdf key: the kdf
 * options are the salt and the round count; 48 derived bytes are the AES key and the counter.
 */
private fun decryptAes256Ctr(block: ByteArray, passphrase: String, kdfOptions: ByteArray): ByteArray {
    val opts = ByteBuffer.wrap(kdfOptions)
    val salt = SshStrings.read(opts)
    val rounds = opts.int
    if (block.size % 16 != 0) throw SshKeyDataException("encrypted key length is not a multiple of the block size")
    val kiv = BcryptPbkdf.derive(passphrase.toByteArray(Charsets.UTF_8), salt, rounds, 48)
    val aes = Cipher.getInstance("AES/CTR/NoPadding")
    aes.init(Cipher.DECRYPT_MODE, javax.crypto.spec.SecretKeySpec(kiv, 0, 32, "AES"), javax.crypto.spec.IvParameterSpec(kiv, 32, 16))
    return aes.doFinal(block)
}

/** Writes an RSA key as an unencrypted openssh-key-v1 private key. */
object RsaKeySerializer {
    @JvmField
    val header: ByteArray = "openssh-key-v1\u0000".toByteArray(Charsets.US_ASCII)

    private fun blob(write: ByteArrayOutputStream.() -> Unit) = ByteArrayOutputStream().apply(write).toByteArray()

    @JvmStatic
    fun reserialize(text: String, passphrase: String?): String {
        val key = KeyParser.parse(text, passphrase) as? RsaParsedKey ?: throw UnsupportedSshKeyException("not an RSA key")
        val check = SecureRandom().nextInt()
        val privBlock = blob {
            write(ByteBuffer.allocate(8).putInt(check).putInt(check).array())
            SshStrings.write(this, SshWire.constants)
            for (v in listOf(key.modulus, key.exponent, key.privateExponent, key.iqmp, key.p, key.q)) SshMpints.write(this, v)
            SshStrings.write(this, (key.comment ?: "").toByteArray())
            var pad = 1
            while (size() % 8 != 0) write(pad++)
        }
        val body = blob {
            write(header)
            for (s in listOf("none", "none", "")) SshStrings.write(this, s.toByteArray())
            write(ByteBuffer.allocate(4).putInt(1).array())
            SshStrings.write(this, SshWire.encodeRsaPublicKey(key.exponent, key.modulus))
            SshStrings.write(this, privBlock)
        }
        val b64 = Base64.getEncoder().encodeToString(body).chunked(70).joinToString("\n")
        return "-----BEGIN OPENSSH PRIVATE KEY-----\n$b64\n-----END OPENSSH PRIVATE KEY-----\n"
    }
}

private const val ED25519_LABEL = "age-encryption.org/v1/ssh-ed25519"
private const val RSA_LABEL = "age-encryption.org/v1/ssh-rsa"

/** age's stanza tag: the first 4 bytes of SHA-256 of the SSH public key blob, unpadded base64. */
private fun sshTag(wire: ByteArray) = StanzaCodec.encode(java.security.MessageDigest.getInstance("SHA-256").digest(wire).copyOf(4))

/** The Montgomery u-coordinate of an Ed25519 public key: u = (1 + y) / (1 - y) mod p. */
private fun edToMontgomery(ed: ByteArray): ByteArray {
    val p = BigInteger.valueOf(2).pow(255) - BigInteger.valueOf(19)
    val le = ed.reversedArray().also { it[0] = (it[0].toInt() and 0x7f).toByte() }
    val y = BigInteger(1, le)
    val u = (BigInteger.ONE + y) * (BigInteger.ONE - y).mod(p).modInverse(p) % p
    val be = u.toByteArray().takeLast(32).toByteArray()
    return (ByteArray(32 - be.size) + be).reversedArray()
}

/** age `ssh-ed25519` recipient (the X25519 key derived from the Ed25519 key, tweaked by the key blob). */
class SshEd25519Recipient(private val edPublicKey: ByteArray) : ParserSource {
    override fun parseBytes(data: ByteArray): Stanza {
        val wire = SshWire.toSshWireFormat(edPublicKey)
        val theirs = edToMontgomery(edPublicKey)
        val ephemeral = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val share = ByteArray(32).also { X25519.scalarMultBase(ephemeral, 0, it, 0) }
        val shared = ByteArray(32)
        if (!X25519.calculateAgreement(ephemeral, 0, theirs, 0, shared, 0)) throw IllegalArgumentException("low-order ssh-ed25519 recipient")
        val tweak = Hkdf.derive(ByteArray(0), wire, ED25519_LABEL.toByteArray())
        val tweaked = ByteArray(32).also { X25519.scalarMult(tweak, 0, shared, 0, it, 0) }
        val wrapKey = Hkdf.derive(tweaked, share + theirs, ED25519_LABEL.toByteArray())
        return Stanza("ssh-ed25519", listOf(sshTag(wire), StanzaCodec.encode(share)), AgeCodec.chachaEncrypt(wrapKey, ByteArray(12), data))
    }
}

/** age `ssh-ed25519` identity from the 32-byte Ed25519 seed. */
class SshEd25519Identity(seed: ByteArray) : Identity {
    private val edPublicKey = Ed25519Keys(seed).publicKey
    private val secret = java.security.MessageDigest.getInstance("SHA-512").digest(seed).copyOf(32)
    private val ours = edToMontgomery(edPublicKey)

    override fun unwrap(stanza: Stanza): ByteArray? {
        val wire = SshWire.toSshWireFormat(edPublicKey)
        if (stanza.type != "ssh-ed25519" || stanza.args.size != 2 || stanza.args[0] != sshTag(wire)) return null
        val share = runCatching { StanzaCodec.stanzaBodyBytes(stanza.args[1]) }.getOrNull() ?: return null
        if (share.size != 32 || stanza.body.size != 32) return null
        val shared = ByteArray(32)
        if (!X25519.calculateAgreement(secret, 0, share, 0, shared, 0)) return null
        val tweak = Hkdf.derive(ByteArray(0), wire, ED25519_LABEL.toByteArray())
        val tweaked = ByteArray(32).also { X25519.scalarMult(tweak, 0, shared, 0, it, 0) }
        val wrapKey = Hkdf.derive(tweaked, share + ours, ED25519_LABEL.toByteArray())
        return runCatching { AgeCodec.chachaDecrypt(wrapKey, ByteArray(12), stanza.body) }.getOrNull()
    }
}

private fun oaep(mode: Int, key: java.security.Key): Cipher = Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
    init(mode, key, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified(RSA_LABEL.toByteArray())))
}

/** age `ssh-rsa` recipient: RSA-OAEP-SHA256 of the file key. */
class SshRsaRecipient(private val key: SshRsaPublicKey) : ParserSource {
    override fun parseBytes(data: ByteArray): Stanza {
        val pub = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(key.modulus, key.exponent))
        val tag = sshTag(SshWire.encodeRsaPublicKey(key.exponent, key.modulus))
        return Stanza("ssh-rsa", listOf(tag), oaep(Cipher.ENCRYPT_MODE, pub).doFinal(data))
    }
}

/** age `ssh-rsa` identity. */
class SshRsaIdentity(private val key: RsaParsedKey) : Identity {
    override fun unwrap(stanza: Stanza): ByteArray? {
        val tag = sshTag(SshWire.encodeRsaPublicKey(key.exponent, key.modulus))
        if (stanza.type != "ssh-rsa" || stanza.args.size != 1 || stanza.args[0] != tag) return null
        return try {
            oaep(Cipher.DECRYPT_MODE, key.privateKey()).doFinal(stanza.body)
        } catch (e: Exception) {
            throw RsaUnwrapException("ssh-rsa unwrap failed", e)
        }
    }
}
