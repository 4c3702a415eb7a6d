/*
 * The outcome of one source in a run: its name, a success flag and a detail text.
 */
package com.velnovia.app.ui.files

internal class EncryptResult(
    val name: String,
    val ok: Boolean,
    val detail: String,
)
