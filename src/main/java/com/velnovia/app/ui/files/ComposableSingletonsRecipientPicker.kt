/*
 * Holds constant composables that each draw one Material3 Text label for recipient and passphrase
 * controls. Each is a val created once when the object initializes, so callers reuse the same
 * instance rather than building a new lambda.
 */
package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$RecipientPickerKt` {
  /**
   * Lambdas with a RowScope receiver fit row content slots, such as a Material3 Button's content.
   * The ones without a receiver fit plain composable slots.
   */
  internal val `lambda$1287571340`: @Composable RowScope.() -> Unit = {
            Text(text = "Suggest a passphrase")
    }

  internal val `lambda$1293133753`: @Composable RowScope.() -> Unit = {
            Text(text = "Shorter")
    }

  internal val `lambda$1325313136`: @Composable RowScope.() -> Unit = {
            Text(text = "Longer")
    }

  internal val `lambda$1773428721`: @Composable RowScope.() -> Unit = {
            Text(text = "Again")
    }

  internal val `lambda$687758636`: @Composable RowScope.() -> Unit = {
            Text(text = "Use it")
    }

  /**
   * The ellipses are literal characters in the hint text.
   */
  internal val `lambda$1225382917`: @Composable () -> Unit = {
            Text("Paste age1… / age1pq… or ssh-* AAAA… (one-time)")
    }

  internal val `lambda$_1895296408`: @Composable RowScope.() -> Unit = {
            Text(text = "Add one-time recipient")
    }

  internal val `lambda$_1816632452`: @Composable () -> Unit = {
            Text(text = "Passphrase")
    }

  internal val `lambda$933555`: @Composable () -> Unit = {
            Text(text = "Confirm passphrase")
    }

  internal val `lambda$_78926117`: @Composable RowScope.() -> Unit = {
            Text(text = "Save to recipients")
    }

  internal val `lambda$_1363005906`: @Composable RowScope.() -> Unit = {
            Text(text = "Cancel")
    }

  internal val `lambda$_2026135442`: @Composable RowScope.() -> Unit = {
            Text(text = "Save")
    }

  /**
   * Shows the same text as the earlier Cancel label, but it is a separate instance.
   */
  internal val `lambda$833959837`: @Composable RowScope.() -> Unit = {
            Text(text = "Cancel")
    }

  internal val `lambda$1624983125`: @Composable () -> Unit = {
            Text(text = "Name for this recipient")
    }

  /**
   * Like every label here, it takes no parameters and holds no state.
   */
  internal val `lambda$_595842583`: @Composable RowScope.() -> Unit = {
            Text(text = "Remove")
    }
}
