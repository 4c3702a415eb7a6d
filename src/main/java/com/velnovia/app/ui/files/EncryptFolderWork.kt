/*
 * Runs encryptToFolder off the main thread and turns its callbacks into Compose state updates,
 * then sets the stage to DONE or CONFIGURE. Byte progress is added to the current value, so it
 * continues from whatever count the caller left.
 */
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
 * Encrypts the picked sources into the chosen folder on Dispatchers.IO,
 * mirroring progress and results into the given states. Any failure sends
 * the flow back to CONFIGURE with an error message.
 */
internal suspend fun encryptFolderWork(
    pass: String?,
    context: Context,
    picked: List<SourceRef>,
    tree: Uri,
    recips: List<AgeRecipient>,
    signer: SignChoice?,
    useArmor: Boolean,
    workFactor: Int,
    phaseState: MutableState<String>,
    fileIndexState: MutableState<Int>,
    bytesDoneState: MutableState<Long>,
    resultsState: MutableState<List<EncryptResult>>,
    stageState: MutableState<EncryptStage>,
    errorState: MutableState<String?>,
) {
    try {
        // Results are collected here across callbacks, so each run starts from an empty list.
        val accumulated = mutableListOf<EncryptResult>()
        withContext(Dispatchers.IO) {
            encryptToFolder(
                context,
                picked,
                tree,
                recips,
                pass,
                signer,
                useArmor,
                workFactor,
                { p -> phaseState.value = p },
                { i -> fileIndexState.value = i },
                { n -> bytesDoneState.value = bytesDoneState.value + n },
                { r ->
                    accumulated.add(r)
                    // A copy is published so later adds do not change the list the state already
                    // holds.
                    resultsState.value = accumulated.toList()
                },
            )
        }
        // DONE is set only if encryptToFolder returns without throwing.
        stageState.value = EncryptStage.DONE
    } catch (e: ScryptMemoryException) {
        errorState.value = e.message
        stageState.value = EncryptStage.CONFIGURE
    } catch (e: OutOfMemoryError) {
        // The message depends on whether a non-empty passphrase was given: null or "" passes
        // false.
        errorState.value = outOfMemoryMessage(!pass.isNullOrEmpty())
        stageState.value = EncryptStage.CONFIGURE
    } catch (e: Exception) {
        // InvalidInputException gets a localized text built with app_encrypt_failed; others use
        // their message, or the fixed English text when it is null.
        errorState.value = if (e is InvalidInputException) ErrorMessages.describeErrorText(context, e, R.string.app_encrypt_failed) else e.message ?: "Encrypt failed."
        stageState.value = EncryptStage.CONFIGURE
    }
}
