/*
 * Names the five decrypt stages, from PICK through a passphrase prompt to DONE.
 */
package com.velnovia.app.ui.files

internal enum class DecryptStage { PICK, PROBING, NEED_PASSPHRASE, WORKING, DONE }
