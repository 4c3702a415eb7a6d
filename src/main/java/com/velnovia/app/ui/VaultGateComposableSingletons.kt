/*
 * Keeps fixed composable lambdas, each showing one Text label; being vals of an object, each is
 * built once and the same instance is reused wherever it is passed.
 */
package com.velnovia.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object VaultGateComposableSingletons {
    /**
     * The RowScope receiver matches Row-based slots such as Material 3 Button content.
     */
    val createWithBiometricButton: @Composable RowScope.() -> Unit = {
        Text("Create with biometric")
    }

    val usePasswordInsteadButton: @Composable RowScope.() -> Unit = {
        Text("Use a password instead")
    }

    val useDevicePinOrPasswordButton: @Composable RowScope.() -> Unit = {
        Text("Use device PIN or password")
    }

    val useAppPasswordInsteadButton: @Composable RowScope.() -> Unit = {
        Text("Use an app password instead")
    }

    val createWithPasswordButton: @Composable RowScope.() -> Unit = {
        Text("Create with a password")
    }

    val unlockButton: @Composable RowScope.() -> Unit = {
        Text("Unlock")
    }

    /**
     * Same text as unlockButton, yet a distinct lambda instance.
     */
    val unlockActionButton: @Composable RowScope.() -> Unit = {
        Text("Unlock")
    }

    val createVaultButton: @Composable RowScope.() -> Unit = {
        Text("Create vault")
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Without a RowScope receiver, this and confirmButton fit plain composable slots.
     */
    val protectVaultTitle: @Composable () -> Unit = {
        Text("Protect your vault")
    }

    val confirmButton: @Composable () -> Unit = {
        Text("Confirm")
    }
}
