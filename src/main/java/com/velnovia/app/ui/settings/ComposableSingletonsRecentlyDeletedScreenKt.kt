/*
 * Supplies the fixed text composables for the recycle-bin screen: a back label, the labels and
 * dialog text for emptying the bin, and Cancel, Restore and Delete labels. Each lambda is built
 * once as a private value of the object and reached only through its matching getter, so repeated
 * calls return the same instance. Values with a RowScope receiver match the content type that
 * Material3 buttons take, while the receiverless ones suit slots that expect plain composable
 * content.
 */
package com.velnovia.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$RecentlyDeletedScreenKt` {
  private val `lambda$-424576820`: @Composable RowScope.() -> Unit = { Text("‹ Back") }

  /**
   * MaterialTheme.colorScheme.error is read at composition, so destructive labels follow the
   * colour scheme of the enclosing theme.
   */
  private val `lambda$1410091075`: @Composable RowScope.() -> Unit = {
    Text(
        "Empty recycle bin",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$782108879`: @Composable RowScope.() -> Unit = {
    Text(
        "Empty",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$-541070067`: @Composable RowScope.() -> Unit = { Text("Cancel") }

  private val `lambda$-994325720`: @Composable () -> Unit = { Text("Empty recycle bin?") }

  /**
   * The three literals are joined into one string, and the trailing spaces keep words apart at
   * each join.
   */
  private val `lambda$-1655915193`: @Composable () -> Unit = {
    Text(
        "This permanently removes everything here. Any deleted " +
            "identity's private key is gone for good. This cannot be " +
            "undone.",
    )
  }

  private val `lambda$666486701`: @Composable RowScope.() -> Unit = {
    Text(
        "Delete",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$789768367`: @Composable RowScope.() -> Unit = { Text("Cancel") }

  private val `lambda$-1459272214`: @Composable RowScope.() -> Unit = { Text("Restore") }

  /**
   * This has the same text and colour as the other Delete label, yet it is a separate instance
   * with its own getter.
   */
  private val `lambda$520513555`: @Composable RowScope.() -> Unit = {
    Text(
        "Delete",
        color = MaterialTheme.colorScheme.error,
    )
  }

  internal fun `getLambda$-1459272214`(): @Composable RowScope.() -> Unit = `lambda$-1459272214`

  internal fun `getLambda$-1655915193`(): @Composable () -> Unit = `lambda$-1655915193`

  internal fun `getLambda$-424576820`(): @Composable RowScope.() -> Unit = `lambda$-424576820`

  internal fun `getLambda$-541070067`(): @Composable RowScope.() -> Unit = `lambda$-541070067`

  internal fun `getLambda$-994325720`(): @Composable () -> Unit = `lambda$-994325720`

  internal fun `getLambda$1410091075`(): @Composable RowScope.() -> Unit = `lambda$1410091075`

  internal fun `getLambda$520513555`(): @Composable RowScope.() -> Unit = `lambda$520513555`

  internal fun `getLambda$666486701`(): @Composable RowScope.() -> Unit = `lambda$666486701`

  internal fun `getLambda$782108879`(): @Composable RowScope.() -> Unit = `lambda$782108879`

  internal fun `getLambda$789768367`(): @Composable RowScope.() -> Unit = `lambda$789768367`
}
