/*
 * The steps of the encrypt flow; encryptFolderWork ends on DONE or CONFIGURE.
 */
package com.velnovia.app.ui.files

internal enum class EncryptStage {
    PICK, MODE, CONFIGURE, WORKING, DONE,
}
