package com.velnovia.app.ui.files

// Whether results are collected into one bundle or written as separate files.
internal enum class OutputMode {
    /**
     * BUNDLE collects every result into one output, while SEPARATE writes one output per source.
     */
    BUNDLE,
    SEPARATE
}
