/*
 * Builds a stored identity from the state, id and kind on the IO dispatcher and adds it to the
 * vault. It then clears the loading flag and, last, invokes the completion callback.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadIdentity(
    vault: Vault,
    onDone: ActionCallback,
    identityState: MutableState<String>,
    identityId: String,
    loadingState: MutableState<Boolean>,
    kind: Int
) {
    val stored: StoredIdentity = withContext(Dispatchers.IO) {
        createIdentity(identityState, identityId, kind)
    }
    vault.addIdentity(stored)
    loadingState.value = false
    onDone.invoke()
}
