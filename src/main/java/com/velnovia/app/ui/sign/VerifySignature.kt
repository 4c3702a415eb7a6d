/*
 * Runs the read-and-verify step on the IO dispatcher and reports the outcome through three Compose
 * states. On success, the result is stored before the stage switches to RESULT, so anything
 * reacting to the stage already finds it. Any Exception instead sets the error text and returns
 * the stage to PICK.
 */
package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import unnamed.VerifyResult
import com.velnovia.app.ui.files.SourceRef
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verify the signature on Dispatchers.IO and move to the result stage; on failure,
 * show the error and go back to picking.
 */
internal suspend fun verifySignature(
    context: Context,
    sigUri: Uri,
    identities: List<StoredIdentity>,
    signers: List<StoredSigner>,
    src: SourceRef,
    resultState: MutableState<VerifyResult?>,
    stageState: MutableState<VerifyStage?>,
    errorState: MutableState<String?>,
) {
    try {
        val result = withContext(Dispatchers.IO) {
            readAndVerify(context, sigUri, identities, signers, src)
        }
        resultState.value = result
        stageState.value = VerifyStage.RESULT
    } catch (e: Exception) {
        // An exception with a null message falls back to this fixed hint.
        errorState.value = e.message ?: "That doesn't look like an SSH signature."
        stageState.value = VerifyStage.PICK
    }
}
