package com.velnovia.stubs

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File
import org.robolectric.Robolectric

/**
 * Stand-in for the device's document storage behind the system pickers (test only): serves the
 * directory [root] as documents (open, query name/size, create files and folders in a picked tree).
 */
class StubDocuments : ContentProvider() {
    companion object {
        const val AUTHORITY = "com.velnovia.stubs.documents"
        lateinit var root: File

        /** Registers the provider over [dir]; returns the tree URI a folder picker would answer. */
        fun install(dir: File): Uri {
            root = dir
            Robolectric.setupContentProvider(StubDocuments::class.java, AUTHORITY)
            return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root")
        }

        /** The document URI of a file under the root, as a file picker would answer. */
        fun uriOf(file: File): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, "root/" + file.relativeTo(root).path)

        private fun fileOf(id: String): File = File(root, id.removePrefix("root").trimStart('/'))
    }

    override fun onCreate() = true

    private fun idOf(uri: Uri): String = DocumentsContract.getDocumentId(uri)

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "android:createDocument" || extras == null) return super.call(method, arg, extras)
        @Suppress("DEPRECATION") val parent = extras.getParcelable<Uri>(DocumentsContract.EXTRA_URI)!!
        val name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME)!!
        val childId = idOf(parent) + "/" + name
        val file = fileOf(childId)
        if (extras.getString(DocumentsContract.Document.COLUMN_MIME_TYPE) == DocumentsContract.Document.MIME_TYPE_DIR) file.mkdirs() else file.createNewFile()
        val tree = DocumentsContract.getTreeDocumentId(parent)
        return Bundle().apply { putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(AUTHORITY, tree), childId)) }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = fileOf(idOf(uri))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * Ignores the projection, selection and sort, and gives one row with only the name and size; a
     * real DocumentsProvider answers the requested columns.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val file = fileOf(idOf(uri))
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(file.name, file.length())) }
    }

    /**
     * Folders get this type as well, where a DocumentsProvider reports them with the directory
     * MIME type.
     */
    override fun getType(uri: Uri): String = "application/octet-stream"
    /**
     * These three calls do nothing here, where DocumentsProvider throws
     * UnsupportedOperationException for them.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
