package com.velnovia.app.ui.files

import android.net.Uri

/** A file the screen works with: its URI, display name and size. */
data class SourceRef(val uri: Uri, val name: String, val size: Long)
