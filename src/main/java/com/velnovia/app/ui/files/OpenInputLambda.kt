package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the picked file(s) into [SourceRef]s on [Dispatchers.IO], stores
 * them in [sources] and moves [stage] to [EncryptStage.MODE] for more
 * than one file or to [EncryptStage.CONFIGURE] for a single file. On
 * failure the message is put into [error].
 */
internal suspend fun openInputLambda(uris: List<Uri>, context: Context, sources: MutableState<List<SourceRef>>, stage: MutableState<EncryptStage>, error: MutableState<String>) {
    try {
        val refs = withContext(Dispatchers.IO) { readSourcesRefsLambda(uris, context) }
        // Sources are stored before the stage changes so the next screen sees them.
        sources.value = refs
        // 2+ files: ask bundle vs separate first. A single file goes
        // straight to Encrypt settings.
        stage.value = if (refs.size > 1) EncryptStage.MODE else EncryptStage.CONFIGURE
    } catch (e: Exception) {
        // On failure stage is left unchanged and sources keep their previous value.
        error.value = e.message ?: "Couldn't read the files."
    }
}
