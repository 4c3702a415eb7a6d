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
    withContext(Dispatchers.IO) {
      createHardwareIdentity(savedIdentityState, resultState, name)
    }
  } catch (e: Exception) {
    //Handle errors and publish error message
    errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(
      context, e, R.string.identities_error_hardware_create
    )
    statusState.value = false
    return
  }

  //Save it
  try {
    vault.addIdentity(hardwareIdentity)
    // The busy flag is cleared before onFinished runs, so the caller sees an idle state when it
    // closes.
    statusState.value = false
    onFinished.perform()
  } catch (e: Exception) {
    errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(
      context, e, R.string.identities_error_hardware_create
    )
    statusState.value = false
  }
}

/**
 * Same two-step flow as hardware creation, but with the import error message; onFinished runs only
 * when both import and save succeed.
 */
private suspend fun ImportIdentityDialog(
  statusState: MutableState<Boolean>,
  inputState: MutableState<*>,
  resultState: MutableState<StoredIdentity?>,
  vault: Vault,
  errorState: MutableState<String?>,
  onFinished: Action,
  context:Context,
  name:String
  ) {
  //Import the identity
  val identity = try {
    withContext(Dispatchers.IO) {
      importIdentity(name, context, inputState, resultState)
    }
  } catch (e: Exception) {
    statusState.value = false
    errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(context, e, R.string.identities_error_import_failed)
    return
  }

  //Save it
  try {
    vault.addIdentity(identity)
    statusState.value = false
    onFinished.perform()
  } catch (e: Exception) {
    statusState.value = false
    errorState.value = ErrorMessages.describeErrorMessageUnlessCancelled(context, e, R.string.identities_error_import_failed)
  }
}
