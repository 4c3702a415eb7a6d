// Holds IdentityTaskCoroutine.kt's CreateHardwareIdentityDialog, kept out of the build: it repeats
// VaultTask2.createHardwareIdentity (its createHardwareIdentity(state, state, name) and CreatingIdentity are missing);
// the Identities screen generates hardware keys through AddHardwareKeyIdentity.
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates a hardware identity off the main thread, then stores it in the vault; a failure at
 * either step publishes an error and clears the busy flag instead of finishing.
 */
private suspend fun CreateHardwareIdentityDialog(
  savedIdentityState: MutableState<CreatingIdentity?>,
  resultState: MutableState<StoredIdentity?>,
  vault: Vault,
  statusState:MutableState<Boolean>,
  errorState: MutableState<String?>,
  onFinished: Action,
  context:Context,
  name: String) {
  // Creation failure returns early, so nothing is added to the vault.
  val hardwareIdentity = try {
    // Only creation runs on Dispatchers.IO. The state writes below run on the caller's dispatcher.
    withContext(Dispatchers.IO) {
      createHardwareIdentity(savedIdentityState, resultState, name)
    }
  } catch (e: Exception) {
    //Handle errors and publish error message
    errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(
      context, e, R.string.identities_error_hardware_create
    )
    // The busy flag is cleared on every exit path, after the error text is set.
    statusState.value = false
    return
  }

  //Save it
  try {
    // If addIdentity throws, onFinished is not called and the new key is not in the vault.
    vault.addIdentity(hardwareIdentity)
    // The busy flag is cleared before onFinished runs, so the caller sees an idle state when it
    // closes.
    statusState.value = false
    onFinished.perform()
  } catch (e: Exception) {
    // Creation and saving failures share one message resource, so the text does not tell them
    // apart.
    errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(
      context, e, R.string.identities_error_hardware_create
    )
    statusState.value = false
  }
}

