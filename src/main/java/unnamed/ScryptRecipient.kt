package unnamed

import java.security.SecureRandom
import org.bouncycastle.crypto.generators.SCrypt

/** age's passphrase recipient: the file key sealed under scrypt(passphrase, label + salt, 2^workFactor). */
class ScryptRecipient(private val passphrase: String, private val workFactor: Int) : ParserSource {
    override fun parseBytes(data: ByteArray): Stanza {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val scryptSalt = "age-encryption.org/v1/scrypt".toByteArray() + salt
        val key = SCrypt.generate(passphrase.toByteArray(), scryptSalt, 1 shl workFactor, 8, 1, 32)
        val body = AgeCodec.chachaEncrypt(key, ByteArray(12), data)
        return Stanza("scrypt", listOf(StanzaCodec.encode(salt), workFactor.toString()), body)
    }
}
