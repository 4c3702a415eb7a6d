package com.velnovia.app.ui.identities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver matches the content slot type of Material3 buttons, so these labels pass
 * straight in as button content.
 */
private val backButtonLabel: @Composable RowScope.() -> Unit = { Text("‹ Back") }
private val renameButtonLabel: @Composable RowScope.() -> Unit = { Text("Rename") }
private val revealKeyButtonLabel: @Composable RowScope.() -> Unit = { Text("Reveal private key") }
private val setActiveButtonLabel: @Composable RowScope.() -> Unit = { Text("Set as active identity") }
/**
 * The error color is read when the label composes, not when this val is initialized, so it follows
 * the enclosing MaterialTheme.
 */
private val deleteIdentityButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Delete identity", color = MaterialTheme.colorScheme.error) }

/**
 * No RowScope receiver here: title and field-label slots take a plain composable.
 */
private val renameIdentityTitle: @Composable () -> Unit = { Text("Rename identity") }
private val nameFieldLabel: @Composable () -> Unit = { Text("Name") }
private val saveButtonLabel: @Composable RowScope.() -> Unit = { Text("Save") }
private val cancelButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }

private val encryptedFilesWarning: @Composable () -> Unit =
    { Text("Files encrypted to this identity will no longer be decryptable on this device.") }

private val deleteButtonLabel: @Composable RowScope.() -> Unit =
    { Text("Delete", color = MaterialTheme.colorScheme.error) }

private val cancelDialogButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
private val okButtonLabel: @Composable RowScope.() -> Unit = { Text("OK") }

private val revealFailedMessage: @Composable () -> Unit =
    { Text("Couldn't reveal private key") }

private val revealButtonLabel: @Composable RowScope.() -> Unit = { Text("Reveal") }
private val cancelRevealButtonLabel: @Composable RowScope.() -> Unit = { Text("Cancel") }
