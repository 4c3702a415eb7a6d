/*
 * Imports a named identity on the IO dispatcher, then adds it to the vault. Both failure paths
 * clear statusState and store the error text that ErrorMessages returns for the exception and the
 * import-failed string. A successful save clears the flag and calls onFinished.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImportIdentityDialog(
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
    errorState.value = ErrorMessages.describeErrorTextUnlessCancelled(context, e, R.string.identities_error_import_failed)
    // Returning here skips the save, so a failed import never reaches the vault.
    return
  }

  //Save it
  try {
    vault.addIdentity(identity)
    statusState.value = false
    onFinished.getValue2()
  } catch (e: Exception) {
    statusState.value = false
    errorState.value = ErrorMessages.describeErrorTextUnlessCancelled(context, e, R.string.identities_error_import_failed)
  }
}
