/*
 * Each function emits one fixed English string through Material 3 Text, so these captions are kept
 * in a single place.
 */
package com.velnovia.app.ui.text

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Small @Composable label helpers for the text screen's buttons and fields.

@Composable
internal fun RowScope.EncryptTextLabel() {
    // As a RowScope extension, this can only be called inside a Row scope, such as a Material
    // Button's content lambda.
    Text("Encrypt text")
}

@Composable
internal fun RowScope.DecryptTextLabel() {
    Text("Decrypt text")
}

@Composable
internal fun RowScope.EncryptAnotherLabel() {
    Text("Encrypt another")
}

@Composable
internal fun RowScope.DoneLabel() {
    Text("Done")
}

@Composable
internal fun TextToEncryptLabel() {
    // This one has no RowScope receiver, so any composable context can call it.
    Text("Text to encrypt")
}

@Composable
internal fun RowScope.ChooseRecipientsLabel() {
    Text("Choose recipients")
}

@Composable
internal fun RowScope.CancelLabel() {
    Text("Cancel")
}

@Composable
internal fun RowScope.DecryptAnotherLabel() {
    Text("Decrypt another")
}

@Composable
internal fun RowScope.DoneLabelAlt() {
    Text("Done")
}

@Composable
internal fun PasteArmoredPrompt() {
    // The prompt quotes the armor header line that pasted age text is expected to start with.
    Text("Paste armored age text (-----BEGIN AGE ENCRYPTED FILE-----)")
}

@Composable
internal fun PassphraseLabel() {
    Text("Passphrase")
}

@Composable
internal fun RowScope.DecryptWithPassphraseLabel() {
    Text("Decrypt with passphrase")
}

@Composable
internal fun RowScope.CancelLabelAlt() {
    Text("Cancel")
}
