package com.velnovia.app.ui.identities

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import java.util.UUID
import unnamed.ActivityContext
import unnamed.DispatchTask
import unnamed.IdentityCodecKt
import unnamed.IdentityParser
import unnamed.Response
import unnamed.TouchPolicy
import unnamed.YubikeyManager

/**
 * Imports a pasted AGE-PLUGIN-YUBIKEY-1 identity. Without a matching age1yubikey recipient in the
 * text, the key of its retired slot is read from the YubiKey (a tap, DispatchTask kind 8).
 */
internal fun importYubikeyIdentity(context: Context, text: String, name: String): StoredIdentity {
    val parsed = IdentityParser.parseIdentity(text)
    val stub = parsed.identity
    val known = parsed.matchingRecipient
    val (publicKey, touch) = if (known != null) {
        known to TouchPolicy.UNKNOWN
    } else {
        val read = YubikeyManager.requestTap(R.string.core_yubikey_tap_read, stub, DispatchTask(8, stub)) as Response
        read.bytes as ByteArray to read.code as TouchPolicy
    }
    val label = name.trim().ifBlank { context.getString(R.string.identities_default_name_yubikey, stub.serial.toString()) }
    return StoredIdentity(
        UUID.randomUUID().toString(), label, StoredIdentityType.YUBIKEY_PIV, IdentityCodecKt.encodeBase64(publicKey),
        IdentityCodecKt.encodeBase64(stub.encode()), touchPolicy = touch.name,
    )
}

/** Shown while a worker waits for a YubiKey: the PIN (if the slot needs one), then the tap. */
@Composable
fun YubikeyPrompt(activity: ActivityContext) {
    val request = YubikeyManager.pending.value ?: return
    var pin by remember(request) { mutableStateOf("") }
    var waiting by remember(request) { mutableStateOf(false) }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(request.message, request.serial.toString()))
        if (waiting) {
            Text(stringResource(R.string.yubikey_waiting))
        } else {
            OutlinedTextField(pin, { pin = it }, label = { Text(stringResource(R.string.yubikey_pin)) }, singleLine = true, modifier = Modifier.fillMaxWidth())
            Row {
                Button(onClick = { waiting = true; YubikeyManager.submit(activity, request, pin) }) { Text(stringResource(R.string.yubikey_continue)) }
                TextButton(onClick = { YubikeyManager.cancel(request) }) { Text(stringResource(R.string.yubikey_cancel)) }
            }
        }
    }
}
