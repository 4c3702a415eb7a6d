/*
 * Signs a value derived by AgeCodec.deriveSha512 with a JDK P-256 key, then has
 * AgeCodec.signEcdsaP256 armor the DER signature as an SSH signature that begins with its BEGIN
 * line.
 */
package unnamed

import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SshSignTest {
    @Test
    fun p256SignatureIsAssembledAndSelfVerified() {
        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val message = "file contents".toByteArray()
        fun der(data: ByteArray) = Signature.getInstance("SHA256withECDSA").run {
            initSign(keys.private); update(AgeCodec.deriveSha512("file", data)); sign()
        }
        val armored = AgeCodec.signEcdsaP256(keys.public as ECPublicKey, der(message), message, "file")
        assertTrue(armored.startsWith("-----BEGIN SSH SIGNATURE-----\n"))
        // Verifying under the "email" namespace is expected to fail for a signature made under
        // "file".
        assertFalse(SshSignatureVerifier.verify(armored.toByteArray(), "email", true) { message }.valid)
        // A DER signature made over other data must be refused with SignFailedException rather
        // than armored.
        assertThrows(SignFailedException::class.java) {
            AgeCodec.signEcdsaP256(keys.public as ECPublicKey, der("other".toByteArray()), message, "file")
        }
    }
}
