package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/** Storage Access Framework reads and writes through the ContentResolver. */
object SafIo {
    fun sourceRef(ctx: Context, uri: Uri): SourceRef {
        val (name, size) = queryNameSize(ctx, uri)
        return SourceRef(uri, name, size)
    }

    /** The document's display name and size; the last path segment and -1 when the provider has none. */
    fun queryNameSize(ctx: Context, uri: Uri): Pair<String, Long> {
        var name: String? = null
        var size = -1L
        // A null cursor or one with no rows leaves both defaults in place.
        ctx.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use { c ->
            if (c.moveToFirst()) {
                val n = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val s = c.getColumnIndex(OpenableColumns.SIZE)
                // getColumnIndex returns -1 for a column the provider omits, so each value is read
                // only when its column exists and is non-null.
                if (n >= 0 && !c.isNull(n)) name = c.getString(n)
                if (s >= 0 && !c.isNull(s)) size = c.getLong(s)
            }
        }
        return Pair(name ?: uri.lastPathSegment ?: "file", size)
    }

    /**
     * A null stream from the resolver becomes FileNotFoundException, so callers deal with one
     * failure type.
     */
    fun openInput(ctx: Context, uri: Uri): InputStream =
        ctx.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())

    /** Opens [uri] truncated ("wt"). */
    fun openOutput(ctx: Context, uri: Uri): OutputStream =
        ctx.contentResolver.openOutputStream(uri, "wt") ?: throw FileNotFoundException(uri.toString())
}
