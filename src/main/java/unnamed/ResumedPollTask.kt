/*
 * Waits for the lifecycle to reach RESUMED. If the vault has not been created and there is no
 * biometric error, it then starts biometric setup once.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResumedPollTask constructor(
    private val checkEnabled: Boolean,
    private val viewModel: VaultSettingsViewModel,
    private val lifecycleOwner: IdentityReference,
    private val pendingFlag: MutableState<Boolean>
) {
    suspend fun run() {
        val registry = lifecycleOwner.lifecycleRegistry
        if (!checkEnabled) return
        if (pendingFlag.value) return
        if (viewModel.biometricError.value != null) return
        var ticks = 0
        // Checks every 50 ms for at most 600 ticks, so the wait gives up after about 30 seconds.
        while (registry.currentState.compareTo(LifecycleState.RESUMED) < 0 && ticks < 600) {
            delay(50L)
            ticks++
        }
        if (registry.currentState.compareTo(LifecycleState.RESUMED) >= 0) {
            if (!viewModel.isBusy()) {
                val isEnabled = viewModel.vault.isCreated()
                if (!isEnabled && viewModel.biometricError.value == null) {
                    // The flag is set before the call, so a later run returns at the pendingFlag
                    // check instead of starting setup a second time.
                    pendingFlag.value = true
                    viewModel.enableBiometricMode(lifecycleOwner)
                }
            }
        }
    }
}
