package com.velnovia.app.ui.files

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/** Streams for documents picked through the Storage Access Framework. */
object SafIo {
    @JvmStatic
    fun openInput(context: Context, uri: Uri): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())

    @JvmStatic
    fun openOutput(context: Context, uri: Uri): OutputStream =
        context.contentResolver.openOutputStream(uri, "wt") ?: throw FileNotFoundException(uri.toString())
}
