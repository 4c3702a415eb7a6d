/*
 * Reads the whole document via SafIo as UTF-8 text, closing the stream when done.
 */
package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import com.velnovia.app.ui.files.SafIo

internal fun readSignersText(context: Context, uri: Uri): String =
    SafIo.openInput(context, uri).use { it.readBytes().toString(Charsets.UTF_8) }
