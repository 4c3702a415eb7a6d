package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velnovia.app.ui.identities.generateEd25519Stored
import com.velnovia.app.ui.identities.generateHybridStored
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import com.velnovia.app.vault.b64e
import com.velnovia.core.recipients.X25519Identity
import java.util.UUID

/** A parameterless callback, as loadIdentity's caller passes it. */
typealias ActionCallback = () -> Unit

/**
 * IdentityCreator's job (kind 0 SSH Ed25519, 1 ML-KEM-768+X25519, else X25519) on the generators
 * the identities screen builds with; a blank name becomes [fallbackName].
 */
fun createIdentity(nameState: MutableState<String>, fallbackName: String, kind: Int): StoredIdentity {
    val name = mutableStateOf(nameState.value.trim().ifBlank { fallbackName })
    return when (kind) {
        0 -> generateEd25519Stored(name)
        1 -> generateHybridStored(name)
        else -> X25519Identity.generate().let {
            StoredIdentity(UUID.randomUUID().toString(), name.value, StoredIdentityType.X25519, b64e(it.publicKey), b64e(it.privateKey))
        }
    }
}
