package com.velnovia.app.ui.identities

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
import unnamed.ActivityContext
import unnamed.YubikeyManager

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
