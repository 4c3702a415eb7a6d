/*
 * Provides the fixed text composables for the settings screen: password or PIN and duress password
 * controls, Less and More labels, proxy field labels and sample values, the lock action, and the
 * reset button with its confirmation dialog. Every lambda lives in a private value created once
 * with the object. It is exposed only by a getter that returns that same instance each time.
 * RowScope-receiver values match the content type of Material3 buttons, while receiverless ones
 * fit slots that take plain composable content.
 */
package com.velnovia.app.ui.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SettingsScreenKt` {
  /**
   * The password or PIN and the duress password each get their own Set, Change and Remove labels.
   * Matching texts are still distinct instances, so one set can change without touching the other.
   */
  private val `lambda$825539322`: @Composable RowScope.() -> Unit = {
    Text("Set a password or PIN…")
  }

  private val `lambda$-211865150`: @Composable RowScope.() -> Unit = { Text("Change") }

  /**
   * The error colour comes from MaterialTheme at composition, so every red label tracks the active
   * colour scheme.
   */
  private val `lambda$276069163`: @Composable RowScope.() -> Unit = {
    Text(
        "Remove",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$-1587005738`: @Composable RowScope.() -> Unit = {
    Text("Set a duress password…")
  }

  private val `lambda$-97294946`: @Composable RowScope.() -> Unit = { Text("Change") }

  private val `lambda$-2046740985`: @Composable RowScope.() -> Unit = {
    Text(
        "Remove",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$-1172610586`: @Composable RowScope.() -> Unit = { Text("Less") }

  private val `lambda$-536796081`: @Composable RowScope.() -> Unit = { Text("More") }

  private val `lambda$-1866365096`: @Composable () -> Unit = { Text("Proxy host") }

  /**
   * These two are literal example values, not labels, though they sit in receiverless lambdas like
   * the field labels.
   */
  private val `lambda$-702783911`: @Composable () -> Unit = { Text("127.0.0.1") }

  private val `lambda$1088732993`: @Composable () -> Unit = { Text("Port") }

  private val `lambda$-1696212478`: @Composable () -> Unit = { Text("9050") }

  /**
   * Only the username and password labels say optional; the host and port labels do not.
   */
  private val `lambda$-1611975689`: @Composable () -> Unit = { Text("Proxy username (optional)") }

  private val `lambda$1343122400`: @Composable () -> Unit = { Text("Proxy password (optional)") }

  private val `lambda$1622645301`: @Composable RowScope.() -> Unit = { Text("Lock vault now") }

  private val `lambda$39663114`: @Composable RowScope.() -> Unit = {
    Text(
        "Reset VelnoVia",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$-75403225`: @Composable RowScope.() -> Unit = {
    Text(
        "Reset",
        color = MaterialTheme.colorScheme.error,
    )
  }

  private val `lambda$-231383767`: @Composable RowScope.() -> Unit = { Text("Cancel") }

  private val `lambda$1858591278`: @Composable () -> Unit = { Text("Reset VelnoVia?") }

  /**
   * Four literals form one sentence run, and each ends in a space so words stay apart once joined.
   */
  private val `lambda$1780601007`: @Composable () -> Unit = {
    Text(
        "This deletes every identity, recipient, " +
            "and encrypted note in the vault. Files " +
            "already saved outside VelnoVia are unaffected. This " +
            "cannot be undone.",
    )
  }

  private val `lambda$1594989077`: @Composable RowScope.() -> Unit = { Text("Cancel") }

  /**
   * Unlike Cancel and the other action labels, Confirm has no RowScope receiver, so it only fits a
   * slot of plain composable type.
   */
  private val `lambda$-1434448158`: @Composable () -> Unit = { Text("Confirm") }

  /**
   * Getters follow the text order of their names, not the declaration order of the values, and
   * their order within the object has no effect.
   */
  internal fun `getLambda$-1172610586`(): @Composable RowScope.() -> Unit = `lambda$-1172610586`

  internal fun `getLambda$-1434448158`(): @Composable () -> Unit = `lambda$-1434448158`

  internal fun `getLambda$-1587005738`(): @Composable RowScope.() -> Unit = `lambda$-1587005738`

  internal fun `getLambda$-1611975689`(): @Composable () -> Unit = `lambda$-1611975689`

  internal fun `getLambda$-1696212478`(): @Composable () -> Unit = `lambda$-1696212478`

  internal fun `getLambda$-1866365096`(): @Composable () -> Unit = `lambda$-1866365096`

  internal fun `getLambda$-2046740985`(): @Composable RowScope.() -> Unit = `lambda$-2046740985`

  internal fun `getLambda$-211865150`(): @Composable RowScope.() -> Unit = `lambda$-211865150`

  internal fun `getLambda$-231383767`(): @Composable RowScope.() -> Unit = `lambda$-231383767`

  internal fun `getLambda$-536796081`(): @Composable RowScope.() -> Unit = `lambda$-536796081`

  internal fun `getLambda$-702783911`(): @Composable () -> Unit = `lambda$-702783911`

  internal fun `getLambda$-75403225`(): @Composable RowScope.() -> Unit = `lambda$-75403225`

  internal fun `getLambda$-97294946`(): @Composable RowScope.() -> Unit = `lambda$-97294946`

  internal fun `getLambda$1088732993`(): @Composable () -> Unit = `lambda$1088732993`

  internal fun `getLambda$1343122400`(): @Composable () -> Unit = `lambda$1343122400`

  internal fun `getLambda$1594989077`(): @Composable RowScope.() -> Unit = `lambda$1594989077`

  internal fun `getLambda$1622645301`(): @Composable RowScope.() -> Unit = `lambda$1622645301`

  internal fun `getLambda$1780601007`(): @Composable () -> Unit = `lambda$1780601007`

  internal fun `getLambda$1858591278`(): @Composable () -> Unit = `lambda$1858591278`

  internal fun `getLambda$276069163`(): @Composable RowScope.() -> Unit = `lambda$276069163`

  internal fun `getLambda$39663114`(): @Composable RowScope.() -> Unit = `lambda$39663114`

  internal fun `getLambda$825539322`(): @Composable RowScope.() -> Unit = `lambda$825539322`
}
