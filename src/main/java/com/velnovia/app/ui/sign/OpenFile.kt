package com.velnovia.app.ui.sign

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.velnovia.app.ui.files.SourceRef
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remember the picked target file (resolved on Dispatchers.IO), then launch the
 * picker for its signature file with auto-lock suppressed.
 */
internal suspend fun openFile(
    vault: Vault,
    openSig: ManagedActivityResultLauncher<Array<String>, Uri?>,
    context: Context,
    uri: Uri,
    fileState: MutableState<SourceRef?>,
) {
    // The source reference is stored before the signature picker opens, so it is already set when
    // the signature result arrives.
    fileState.value =
        withContext(Dispatchers.IO) { openFileSourceRef(context, uri) }
    // Set before launching so leaving the app for the system picker does not trigger auto-lock.
    vault.autoLockSuppressed = true
    openSig.launch(arrayOf("*/*"))
}
