package com.velnovia.app.ui.files

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared button and field labels used by the decrypt flow screens.
internal object ComposableSingletonsDecryptFlowKt {
    // Label of the button that opens the file picker.
    val pickFileButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = "Pick a file…")
    }

    // Label of the text button that cancels file picking.
    val cancelLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = "Cancel")
    }

    // Label of the passphrase input field.
    val passphraseLabelLambda: @Composable (() -> Unit) = {
        Text(text = "Passphrase")
    }

    // Label of the button that starts decryption.
    val decryptButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = "Decrypt")
    }

    // Label of the text button that cancels decryption.
    val cancelDecryptLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = "Cancel")
    }

    // Label of the button that starts another decryption.
    val decryptAnotherLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = "Decrypt another")
    }

    // Label of the outlined button that closes the flow.
    val doneLambda: @Composable (RowScope.() -> Unit) = {
        Text(text = "Done")
    }
}
