package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import com.velnovia.app.signing.FileVerifier
import unnamed.VerifyResult
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.ui.files.SourceRef
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import com.velnovia.core.signing.SSHSig

/**
 * Read the armored `.sig` and verify it against the given identities and signers;
 * the source file is hashed with the algorithm the signature asks for.
 */
internal suspend fun readAndVerify(
    context: Context,
    sigUri: Uri,
    identities: List<StoredIdentity>,
    signers: List<StoredSigner>,
    src: SourceRef,
): VerifyResult {
    // The whole signature file is read into memory; the stream is closed even if reading fails.
    val armored = SafIo.openInput(context, sigUri).use { it.readBytes() }
    // The source file is opened only inside the callback, once the signature names its hash
    // algorithm, so it is streamed rather than loaded whole.
    return FileVerifier().verifyHashed(
        sigArmored = armored,
        identities = identities,
        allowedSigners = signers,
    ) { alg -> SafIo.openInput(context, src.uri).use { SSHSig.hashStream(it, alg) } }
}
