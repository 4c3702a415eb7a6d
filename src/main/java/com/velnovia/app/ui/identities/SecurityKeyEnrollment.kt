/*
 * Enrolls a hardware security key as a new vault identity and reports the outcome through shared
 * Compose state. Enrollment runs on the IO dispatcher, and the result is added to the vault.
 * onDone fires only on success. Each caught failure clears busy and writes a message to error, and
 * a PIN-required failure also sets needsPin.
 */
package com.velnovia.app.ui.identities

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.velnovia.app.security.SecurityKeyService
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SecurityKeyEnrollment(
    private val vault: Vault,
    private val onDone: () -> Unit,
    private val activity: FragmentActivity,
    private val useP256: MutableState<Boolean>,
    private val name: MutableState<String>,
    private val pin: MutableState<String>,
    private val busy: MutableState<Boolean>,
    private val needsPin: MutableState<Boolean>,
    private val error: MutableState<String>
) {
    suspend fun run() {
        try {
            val identity = withContext(Dispatchers.IO) {
                val algorithm = if (useP256.value) {
                    SecurityKeyService.Algorithm.ECDSA_P256
                } else {
                    SecurityKeyService.Algorithm.ED25519
                }
                val withFallback = name.value.trim()
                val label = withFallback.ifBlank { "security key" }
                val withFallback2 = pin.value
                // A blank PIN becomes null, so enroll is called without one; a
                // PinRequiredException then sets needsPin so the user can supply it.
                val providedPin = withFallback2.ifBlank { null }
                SecurityKeyService(activity).enroll(label, algorithm, pin = providedPin)
            }
            vault.addIdentity(identity)
            busy.value = false
            onDone()
        } catch (e: SecurityKeyService.PinRequiredException) {
            needsPin.value = true
            error.value = "This key needs a PIN. Enter it above and tap Enroll again."
            busy.value = false
        } catch (e: SecurityKeyService.WrongPinException) {
            error.value = "Incorrect PIN. Try again."
            busy.value = false
        } catch (e: Exception) {
            // Uses the NFC hint only when the exception carries no message.
            val withFallback3 = e.message
            error.value = withFallback3 ?: "Enrollment failed. Make sure NFC is on and hold the key steady."
            busy.value = false
        }
    }
}
