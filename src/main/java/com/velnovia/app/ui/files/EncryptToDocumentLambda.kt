package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.velnovia.core.recipients.AgeRecipient

/**
 * Runs the streaming encryption into [uri], writing the current phase
 * into [phase] and adding each reported byte count to [bytesDone].
 */
internal suspend fun encryptToDocumentLambda(context: Context, picked: List<SourceRef>, uri: Uri, bundle: Boolean, recips: List<AgeRecipient>, pass: String?, signer: SignChoice?, useArmor: Boolean, workFactor: Int, phase: MutableState<String>, bytesDone: MutableState<Long>) = encryptToDocument(context, picked, uri, bundle, recips, pass, signer, useArmor, workFactor, { phase.value = it }, { bytesDone.value += it })
