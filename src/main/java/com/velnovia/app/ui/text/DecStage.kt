/*
 * Declares four constants, FORM, NEED_PASSPHRASE, WORKING and RESULT, ordered by declaration.
 */
package com.velnovia.app.ui.text

internal enum class DecStage { FORM, NEED_PASSPHRASE, WORKING, RESULT }
