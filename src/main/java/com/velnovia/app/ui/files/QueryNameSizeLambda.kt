package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri

/**
 * Looks up the display name of the finished document; the size from
 * [SafIo.queryNameSize] is not used.
 */
internal fun queryNameSizeLambda(context: Context, uri: Uri): String = SafIo.queryNameSize(context, uri).first
