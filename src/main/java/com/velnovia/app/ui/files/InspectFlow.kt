package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each label is one shared lambda instance, and the RowScope receiver matches the content slot of
 * Material3 buttons.
 */
private val pickFileLambda: @Composable RowScope.() -> Unit =
    { Text("Pick a file…") }

private val cancelLambda: @Composable RowScope.() -> Unit =
    { Text("Cancel") }

private val inspectAnotherLambda: @Composable RowScope.() -> Unit =
    { Text("Inspect another") }

private val doneLambda: @Composable RowScope.() -> Unit =
    { Text("Done") }
