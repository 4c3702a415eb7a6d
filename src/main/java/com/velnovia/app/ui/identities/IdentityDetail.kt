/*
 * Holds the fixed text for an identity detail screen as ready-made composable lambdas, so callers
 * can pass each one straight into a Compose slot parameter without building a Text themselves.
 */
package com.velnovia.app.ui.identities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Lambdas with a RowScope receiver match the content slot of Material3 buttons, which lay out
 * their content in a row.
 */
internal val backButtonLabel: @Composable RowScope.() -> Unit = { Text("‹ Back") }
internal val renameButtonLabel: @Composable RowScope.() -> Unit = { Text("Rename") }
internal val revealKeyButtonLabel: @Composable RowScope.() -> Unit = { Text("Reveal private key") }
internal val setActiveButtonLabel: @Composable RowScope.() -> Unit = { Text("Set as active identity") }
/**
 * MaterialTheme.colorScheme.error is read inside the lambda, so the color is resolved at
 * composition and follows whichever theme is active.
 */
internal val deleteIdentityButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Delete identity", color = MaterialTheme.colorScheme.error) }

/**
 * Plain () -> Unit lambdas, with no row receiver, fit title, text and label slots such as dialog
 * titles or text field labels.
 */
internal val renameIdentityTitle: @Composable () -> Unit = { Text("Rename identity") }
internal val nameFieldLabel: @Composable () -> Unit = { Text("Name") }
internal val saveButtonLabel: @Composable RowScope.() -> Unit = { Text("Save") }
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val encryptedFilesWarning: @Composable () -> Unit =
    { Text("Files encrypted to this identity will no longer be decryptable on this device.") }

internal val deleteButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Delete", color = MaterialTheme.colorScheme.error) }

internal val cancelDialogButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
internal val okButtonLabel: @Composable RowScope.() -> Unit = { Text("OK") }

internal val revealFailedMessage: @Composable () -> Unit =
    { Text("Couldn't reveal private key") }

internal val revealButtonLabel: @Composable RowScope.() -> Unit = { Text("Reveal") }
internal val cancelRevealButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
