/*
 * Removes a lifecycle observer from an activity when a Compose disposable effect ends.
 */
package com.velnovia.app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleEventObserver

private class VaultGateDisposable(
    private val activity: FragmentActivity,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Stops the observer getting further lifecycle events.
        activity.lifecycle.removeObserver(observer)
    }
}
