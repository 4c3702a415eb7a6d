package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import java.util.UUID

/**
 * IdentityTaskCoroutine's import step: a pasted AGE-PLUGIN-YUBIKEY-1 identity. Without a matching age1yubikey recipient in the
 * text, the key of its retired slot is read from the YubiKey (a tap, DispatchTask kind 8).
 */
internal fun importIdentity(name: String, context: Context, inputState: MutableState<*>, resultState: MutableState<StoredIdentity?>): StoredIdentity {
    val parsed = IdentityParser.parseIdentity(inputState.value as String)
    val stub = parsed.identity
    val known = parsed.matchingRecipient
    // A recipient in the pasted text saves the tap, but its touch policy is then not read and is
    // stored as UNKNOWN.
    val (publicKey, touch) = if (known != null) {
        known to TouchPolicy.UNKNOWN
    } else {
        val read = YubikeyManager.requestTap(R.string.core_yubikey_tap_read, stub, DispatchTask(8, stub)) as Response
        read.bytes as ByteArray to read.code as TouchPolicy
    }
    // A blank or all-space name falls back to the default label with the key's serial.
    val label = name.trim().ifBlank { context.getString(R.string.identities_default_name_yubikey, stub.serial.toString()) }
    return StoredIdentity(
        UUID.randomUUID().toString(), label, StoredIdentityType.YUBIKEY_PIV, IdentityCodecKt.encodeBase64(publicKey),
        IdentityCodecKt.encodeBase64(stub.encode()), touchPolicy = touch.name,
    ).also { resultState.value = it }
}
