package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import com.velnovia.app.ui.files.SafIo
import com.velnovia.app.ui.files.SourceRef

/**
 * Build the [SourceRef] for the picked target file from its content URI.
 */
internal fun openFileSourceRef(context: Context, uri: Uri): SourceRef =
    SafIo.sourceRef(context, uri)
