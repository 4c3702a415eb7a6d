/*
 * Holds the encrypt flow's fixed button labels as composable lambdas, each built once when this
 * object is first accessed and then reused wherever it is passed. Every value takes a RowScope
 * receiver, which matches the content slot of Material 3 buttons. Each one only emits a single
 * Text, so none of them reads or keeps state.
 */
package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared, state-free button label lambdas used by the encrypt flow. */
@Suppress("ktlint")
object `ComposableSingletons$EncryptFlowKt` {
    internal val `lambda$_1747300335`: @Composable RowScope.() -> Unit = { Text("Pick files…") }

    internal val `lambda$_2135135439`: @Composable RowScope.() -> Unit = { Text("Clear recipients & passphrase") }

    internal val `lambda$100343268`: @Composable RowScope.() -> Unit = { Text("Cancel") }

    internal val `lambda$_539368632`: @Composable RowScope.() -> Unit = { Text("Continue") }

    internal val `lambda$1224640603`: @Composable RowScope.() -> Unit = { Text("Back") }

    internal val `lambda$_637908680`: @Composable RowScope.() -> Unit = { Text("Change files") }

    internal val `lambda$968901885`: @Composable RowScope.() -> Unit = { Text("Change output") }

    internal val `lambda$1587391718`: @Composable RowScope.() -> Unit = { Text("Forget passphrase") }

    /**
     * Repeats the earlier Cancel label as its own instance, so editing one text leaves the other
     * unchanged.
     */
    internal val `lambda$522044764`: @Composable RowScope.() -> Unit = { Text("Cancel") }

    internal val `lambda$1647811147`: @Composable RowScope.() -> Unit = { Text("Encrypt more files") }

    internal val `lambda$_100957815`: @Composable RowScope.() -> Unit = { Text("Done") }
}
