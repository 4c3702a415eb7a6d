package com.velnovia.app.ui.files

import java.io.File
import java.io.InputStream

/**
 * A source prepared for an operation: its display [name], a [size] hint, and an
 * [open] function producing the bytes. An optional staged temp file is removed by
 * [cleanup].
 */
class PreparedSource(
    val name: String,
    val size: Long,
    private val opener: () -> InputStream,
    private val staged: File?
) {
    /**
     * Each call invokes the opener again, so callers close every stream they get.
     */
    fun open(): InputStream = opener()
    /**
     * Delete is skipped when nothing was staged, and its result is ignored.
     */
    fun cleanup() {
        staged?.delete()
    }
}
