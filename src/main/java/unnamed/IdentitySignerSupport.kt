/*
 * Connects identity signing to its codecs and to AndroidKeyStore. decodeBase64 and Digests.compute
 * only delegate to IdentityCodecKt and SshSignature, and SignProgress declares the two inputs a
 * signer can read. KeystoreSigner makes SSH signatures with an AndroidKeyStore private key. sign
 * and signWithPrompt both end in finish with a Signature initialised from the alias;
 * signWithPrompt first passes it through a BiometricPrompt CryptoObject and carries on with the
 * Signature the prompt hands back. finish signs the SSHSIG data built from namespace and digest,
 * re-encodes the result as an ecdsa-sha2-nistp256 blob, and armors it with the entry's public key.
 */
package unnamed

import android.security.keystore.KeyInfo
import androidx.biometric.BiometricPrompt
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.KeyStore
import java.security.Signature
import java.security.interfaces.ECPublicKey

/** Base64 of a stored key (IdentityCodecKt.decodeBase64 as the extension IdentitySigner calls). */
fun String.decodeBase64(): ByteArray = IdentityCodecKt.decodeBase64(this)

object Digests {
    @JvmStatic
    fun compute(algorithm: String, data: ByteArray): ByteArray = SshSignature.hash(algorithm, data)
}

/** What IdentitySigner.signSuspending signs: the message's SHA-512 or the whole message. */
interface SignProgress {
    fun readDigest(): ByteArray
    fun readBytes(): ByteArray
}

/**
 * HARDWARE_KEY identities: an AndroidKeyStore EC P-256 key under the identity's alias signs the
 * SSHSIG data (ecdsa-sha2-nistp256, hash sha512).
 */
object KeystoreSigner {
    /**
     * Loads AndroidKeyStore on every call; a missing alias, or an entry that is not a private key
     * entry, fails at this cast.
     */
    private fun entry(alias: String) =
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getEntry(alias, null) as KeyStore.PrivateKeyEntry

    fun requiresAuthentication(alias: String): Boolean {
        val key = entry(alias).privateKey
        return KeyFactory.getInstance(key.algorithm, "AndroidKeyStore").getKeySpec(key, KeyInfo::class.java)
            .isUserAuthenticationRequired
    }

    private fun signer(alias: String) = Signature.getInstance("SHA256withECDSA").apply { initSign(entry(alias).privateKey) }

    private fun finish(alias: String, signature: Signature, digest: ByteArray, namespace: String): ByteArray {
        signature.update(SshSignature.buildSignedData("sha512", namespace, digest))
        // The keystore returns a DER-encoded ECDSA signature, but the SSH blob wants r and s as
        // two mpints inside one string, after the algorithm name.
        val (r, s) = EcdsaDer.decode(signature.sign())
        val rs = ByteArrayOutputStream().apply { SshMpints.write(this, r); SshMpints.write(this, s) }.toByteArray()
        val blob = ByteArrayOutputStream().apply {
            SshStrings.write(this, "ecdsa-sha2-nistp256".toByteArray(Charsets.US_ASCII))
            SshStrings.write(this, rs)
        }.toByteArray()
        val key = SshSignature.encodeP256PublicKey(AgeCodec.encodePublicKey(entry(alias).certificate.publicKey as ECPublicKey))
        return SshSignature.armor(SshSignature.encode(key, namespace, "sha512", blob)).toByteArray(Charsets.US_ASCII)
    }

    fun sign(alias: String, namespace: String, digest: ByteArray): ByteArray = finish(alias, signer(alias), digest, namespace)

    suspend fun signWithPrompt(
        activity: ActivityContext, alias: String, digest: ByteArray, title: String, subtitle: String?, namespace: String,
    ): ByteArray {
        val crypto = AgeCodec.ALPHA.promptWithCrypto(activity, title, subtitle, BiometricPrompt.CryptoObject(signer(alias)))
        // A prompt result that is not a CryptoObject carrying a Signature is reported as
        // KEY_DAMAGED.
        val signature = (crypto as? BiometricPrompt.CryptoObject)?.signature ?: throw SigningException(SigningError.KEY_DAMAGED)
        return finish(alias, signature, digest, namespace)
    }
}

/** Security-key (FIDO2 over NFC) signing: IdentityKeySigner's HostActivity kind. */
typealias SecurityKeySigner = IdentityKeySigner
