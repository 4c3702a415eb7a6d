package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each label is one shared lambda instance, and the RowScope receiver fits button content slots.
 */
private val chooseFilesLambda: @Composable RowScope.() -> Unit =
    { Text("Choose files…") }

private val chooseFolderLambda: @Composable RowScope.() -> Unit =
    { Text("Choose folder…") }

/**
 * With no RowScope receiver, this fits plain composable slots rather than button content.
 */
private val passphraseNoteLambda: @Composable () -> Unit =
    { Text("For any passphrase-encrypted files") }

private val cancelMigrateLambda: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

private val upgradeMoreLambda: @Composable RowScope.() -> Unit =
    { Text("Upgrade more") }

private val doneMigrateLambda: @Composable RowScope.() -> Unit =
    { Text("Done") }
