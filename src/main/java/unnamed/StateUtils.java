/*
 * Saves a byte array as a new binary file at the root of a Storage Access Framework document tree
 * by resolving the root document, creating a child there and writing through the content resolver;
 * creation or open failures go to StateErrors.fail.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.io.OutputStream;

public abstract class StateUtils {

    public static final void writeFileToTree(Context context, Uri treeUri, String fileName, byte[] bytes) throws IOException {
        // createDocument needs a document URI as its parent, so the tree URI is first turned into
        // its root document's URI.
        Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(
                treeUri,
                DocumentsContract.getTreeDocumentId(treeUri)
        );
        Uri fileUri = DocumentsContract.createDocument(
                context.getContentResolver(),
                documentUri,
                "application/octet-stream",
                fileName
        );
        if (fileUri == null) {
            StateErrors.fail("couldn't create output file");
            return;
        }
        // Try-with-resources closes the stream even when write throws an IOException.
        try (OutputStream os = context.getContentResolver().openOutputStream(fileUri)) {
            if (os != null) {
                os.write(bytes);
            } else {
                StateErrors.fail("couldn't open output stream");
            }
        }
    }
}
