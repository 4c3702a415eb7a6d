/*
 * Writes text as UTF-8 to the SafIo output stream, which use closes even on failure.
 */
package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import com.velnovia.app.ui.files.SafIo

internal fun writeSignersText(context: Context, uri: Uri, text: String) {
    SafIo.openOutput(context, uri).use { out ->
        out.write(text.toByteArray(Charsets.UTF_8))
    }
}
