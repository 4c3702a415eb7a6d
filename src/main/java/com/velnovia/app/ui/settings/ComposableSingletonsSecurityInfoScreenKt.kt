/*
 * Holds the "‹ Back" label for its screen as one lambda created with the object and returned
 * unchanged by the only getter.
 */
package com.velnovia.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SecurityInfoScreenKt` {
  private val `lambda$382556734`: @Composable RowScope.() -> Unit = { Text("‹ Back") }

  internal fun `getLambda$382556734`(): @Composable RowScope.() -> Unit = `lambda$382556734`
}
