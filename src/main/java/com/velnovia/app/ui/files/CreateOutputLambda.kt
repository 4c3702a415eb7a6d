package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.velnovia.app.vault.ScryptMemoryException
import com.velnovia.core.recipients.AgeRecipient
import com.velnovia.app.R
import unnamed.ErrorMessages
import unnamed.InvalidInputException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Encrypts into [uri] on [Dispatchers.IO], then looks up its display
 * name and moves to [EncryptStage.DONE]. On failure the message is put
 * into [error] (out-of-memory via [outOfMemoryMessage]) and the stage
 * goes back to [EncryptStage.CONFIGURE].
 */
internal suspend fun createOutputLambda(pass: String?, context: Context, picked: List<SourceRef>, uri: Uri, bundle: Boolean, recips: List<AgeRecipient>, signer: SignChoice?, useArmor: Boolean, workFactor: Int, phase: MutableState<String>, bytesDone: MutableState<Long>, savedName: MutableState<String>, stage: MutableState<EncryptStage>, error: MutableState<String>) {
    try {
        withContext(Dispatchers.IO) { encryptToDocumentLambda(context, picked, uri, bundle, recips, pass, signer, useArmor, workFactor, phase, bytesDone) }
        // Look up the display name of the created document (SAF gives
        // us a Uri, not a path).
        savedName.value = withContext(Dispatchers.IO) { queryNameSizeLambda(context, uri) }
        stage.value = EncryptStage.DONE
    } catch (e: ScryptMemoryException) {
        error.value = e.message ?: ""
        stage.value = EncryptStage.CONFIGURE
    } catch (e: OutOfMemoryError) {
        error.value = outOfMemoryMessage(!pass.isNullOrEmpty())
        stage.value = EncryptStage.CONFIGURE
    } catch (e: Exception) {
        // Any failure, including one from the name lookup after encryption, lands here; stage
        // returns to CONFIGURE so settings can be retried.
        error.value = if (e is InvalidInputException) ErrorMessages.describeErrorText(context, e, R.string.app_encrypt_failed) else e.message ?: "Encrypt failed."
        stage.value = EncryptStage.CONFIGURE
    }
}
