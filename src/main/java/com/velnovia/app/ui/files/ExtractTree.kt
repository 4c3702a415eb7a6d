package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Extracts the bundle off the main thread and reports the result line, or an
 *  "Extract failed: …" message; always clears the extracting flag. */
suspend fun runExtract(
    context: Context,
    src: Uri,
    tree: Uri,
    extractResult: MutableState<String?>,
    extracting: MutableState<Boolean>,
) {
    try {
        // Extraction blocks on IO, so it runs on the IO dispatcher.
        extractResult.value = withContext(Dispatchers.IO) { extractBundleToTree(context, src, tree) }
    } catch (e: Exception) {
        // The message may be null, which gives "Extract failed: null".
        extractResult.value = "Extract failed: ${e.message}"
    } finally {
        // Runs on success, failure or cancellation, so the extracting flag never stays stuck on.
        extracting.value = false
    }
}
