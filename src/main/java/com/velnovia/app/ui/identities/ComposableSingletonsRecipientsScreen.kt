/*
 * Holds fixed text labels for the recipients screen as vals on one object, each a composable
 * lambda that emits a single Text. Lambdas typed with a RowScope receiver can only be invoked
 * where a RowScope is available, while the plain ones need no receiver. Each lambda is created
 * once, so every caller reuses the same instance.
 */
package com.velnovia.app.ui.identities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Shared composable lambdas used by the recipients screen. */
internal object ComposableSingletonsRecipientsScreen {
  internal val `lambda$-636886390`: @Composable() (RowScope.() -> Unit) = { Text(text = "Recently deleted") }

  internal val `lambda$1520056769`: @Composable() (RowScope.() -> Unit) = { Text(text = "Add") }

  internal val `lambda$1588407719`: @Composable() (RowScope.() -> Unit) = { Text(text = "‹ Back") }

  internal val `lambda$1933250269`: @Composable() (() -> Unit) = { Text(text = "Name") }

  /**
   * This "Cancel" label is a separate val from the one at lambda$-1114924251, so editing one does
   * not change the other.
   */
  internal val `lambda$1552487222`: @Composable() (RowScope.() -> Unit) = { Text(text = "Cancel") }

  internal val `lambda$1244650083`: @Composable() (RowScope.() -> Unit) = { Text(text = "Save") }

  internal val `lambda$394652493`: @Composable() (RowScope.() -> Unit) = { Text(text = "Rename") }

  /**
   * The colour is read from MaterialTheme.colorScheme.error when the lambda composes, so it
   * follows whichever theme encloses the caller.
   */
  internal val `lambda$-1929924203`: @Composable() (RowScope.() -> Unit) = { Text(text = "Delete recipient",
      color = MaterialTheme.colorScheme.error) }

  internal val `lambda$1177113380`: @Composable() (RowScope.() -> Unit) = { Text(text = "Save anyway") }

  internal val `lambda$1021132838`: @Composable() (RowScope.() -> Unit) = { Text(text = "Go back") }

  internal val `lambda$-1183859413`: @Composable() (() -> Unit) = { Text(text = "Unnamed recipient") }

  internal val `lambda$-1261849684`: @Composable() (() -> Unit) = { Text(text =
      "You haven't written the name of one or more recipients. Save changes anyway?") }

  /**
   * The text lists key prefixes, and its ellipses are literal characters in the string.
   */
  internal val `lambda$-420175767`: @Composable() (() -> Unit) = { Text(text =
      "age1… / age1pq… or ssh-ed25519 / ssh-rsa AAAA…") }

  internal val `lambda$1292641363`: @Composable() (RowScope.() -> Unit) = { Text(text = "Parse") }

  internal val `lambda$-1746525536`: @Composable() (() -> Unit) = { Text(text = "GitHub username") }

  internal val `lambda$1490775819`: @Composable() (RowScope.() -> Unit) = { Text(text = "Open camera") }

  internal val `lambda$-1114924251`: @Composable() (RowScope.() -> Unit) = { Text(text = "Cancel") }

  internal val `lambda$488753612`: @Composable() (RowScope.() -> Unit) = { Text(text = "Discard") }

  /**
   * This "Name" label has the same text as lambda$1933250269 but is an independent val.
   */
  internal val `lambda$-844869133`: @Composable() (() -> Unit) = { Text(text = "Name") }

  internal val `lambda$1298615028`: @Composable() (() -> Unit) = { Text(text = "e.g. Alice") }
}
