/*
 * Keeps the files screen's four action-button labels as composable lambdas, built once on first
 * access to this object and reused afterwards; each takes a RowScope receiver so it fits a
 * Material 3 button's content slot.
 */
package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared, state-free button label lambdas used by the files screen. */
@Suppress("ktlint")
object `ComposableSingletons$FilesScreenKt` {
    internal val `lambda$182130587`: @Composable RowScope.() -> Unit = { Text("Encrypt a file") }

    internal val `lambda$_529010983`: @Composable RowScope.() -> Unit = { Text("Decrypt a file") }

    internal val `lambda$53597358`: @Composable RowScope.() -> Unit = { Text("Inspect a file") }

    internal val `lambda$_1046058793`: @Composable RowScope.() -> Unit = { Text("Upgrade files to quantum-safe") }
}
