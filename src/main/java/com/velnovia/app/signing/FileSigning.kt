package com.velnovia.app.signing

import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import com.velnovia.core.signing.SSHSig
import java.io.InputStream
import unnamed.IdentitySigner
import unnamed.SignProgress
import unnamed.SignatureVerifier
import unnamed.VerifyResult

/** The namespace of the app's file signatures (`ssh-keygen -Y verify -n velnovia`). */
const val FILE_NAMESPACE = "velnovia"

/** Signs files with an identity: an armored SSH signature over the file opened by [open]. */
class FileSigner(private val signer: IdentitySigner) {
    suspend fun sign(identity: StoredIdentity, pin: String?, open: () -> InputStream): ByteArray =
        signer.signSuspending(identity, FILE_NAMESPACE, pin, object : SignProgress {
            override fun readDigest() = open().use { SSHSig.hashStream(it, "sha512") }
            override fun readBytes() = open().use { it.readBytes() }
        })

    /** Signs under [namespace] the message whose hash under an algorithm [hasher] gives (a signed age stanza). */
    suspend fun signHashed(identity: StoredIdentity, pin: String?, namespace: String, hasher: (String) -> ByteArray): ByteArray =
        signer.signSuspending(identity, namespace, pin ?: "", object : SignProgress {
            override fun readDigest() = hasher("sha512")
            override fun readBytes() = throw UnsupportedOperationException("this key signs whole messages; a signed stanza gives only a digest")
        })
}

/** Verifies a file's armored SSH signature against own identities and trusted signers. */
class FileVerifier {
    /** [hasher] gives the file's hash under the algorithm the signature names. */
    fun verifyHashed(
        sigArmored: ByteArray,
        identities: List<StoredIdentity>,
        allowedSigners: List<StoredSigner>,
        hasher: (String) -> ByteArray,
    ): VerifyResult = SignatureVerifier.verify(sigArmored, identities, allowedSigners, FILE_NAMESPACE, hasher)
}
