package com.velnovia.app.ui

import android.app.KeyguardManager
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.setUpVault
import unnamed.unlockVault
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import android.text.format.DateUtils
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import kotlinx.coroutines.delay
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velnovia.app.R
import unnamed.ActivityContext
import unnamed.AgeCodec
import unnamed.AuthMode
import unnamed.LockViewModel
import unnamed.ResumedPollTask
import unnamed.VaultActions
import unnamed.unlockBiometricOnly
import unnamed.unlockWithDeviceCredential

/** MainActivity's root content: the vault gate. */
class ContentLambda(private val activity: ActivityContext, private val kind: Int) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        MaterialTheme { Surface(Modifier.fillMaxSize()) { VaultGate(activity, viewModel(activity)) } }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, changed)
    }
}

/**
 * Offers the ways to create the vault on a fresh install; otherwise shows the lock screen, or
 * that the vault is open.
 */
@Composable
fun VaultGate(activity: ActivityContext, model: LockViewModel) {
    // The first-run pages, until they are finished once (VaultActions kind 0 stores that).
    val onboarding = remember { mutableStateOf(model.vault.needsOnboarding) }
    if (onboarding.value) {
        OnboardingPager { VaultActions(model.vault, onboarding, 0).getValue2() }
        return
    }
    if (model.vault.isUnlocked()) {
        Home(activity, model)
        return
    }
    var createSecret by remember { mutableStateOf(false) }
    // Once resumed, a key file left without a vault resets it and says so (enableBiometricMode).
    val pollPending = remember { mutableStateOf(false) }
    LaunchedEffect(model) { ResumedPollTask(true, model, activity, pollPending).run() }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!model.vaultCreated.value) {
            VaultGateComposableSingletons.protectVaultTitle()
            when {
                canUseBiometrics(activity) -> {
                    Button(onClick = { if (!model.isBusy()) model.viewModelScope.launch { model.setUpVault(activity) } }, content = VaultGateComposableSingletons.createWithBiometricButton)
                    TextButton(onClick = { createSecret = true }, content = VaultGateComposableSingletons.usePasswordInsteadButton)
                }
                isDeviceSecure(activity) -> {
                    Button(onClick = { model.bootstrapWithDeviceCredential() }, content = VaultGateComposableSingletons.useDevicePinOrPasswordButton)
                    TextButton(onClick = { createSecret = true }, content = VaultGateComposableSingletons.useAppPasswordInsteadButton)
                }
                else -> Button(onClick = { createSecret = true }, content = VaultGateComposableSingletons.createWithPasswordButton)
            }
            if (createSecret) {
                CreateSecretDialog(
                    onCreate = { secret, kind ->
                        createSecret = false
                        model.bootstrapWithPassword(secret.toCharArray(), kind)
                    },
                    onDismiss = { createSecret = false },
                )
            }
        } else {
            val pin = model.credentialType.value == "pin"
            Text(stringResource(R.string.app_locked_title), style = MaterialTheme.typography.headlineSmall)
            Text(
                stringResource(
                    when (model.unlockMode.value) {
                        AuthMode.BIOMETRIC -> R.string.app_locked_biometric
                        AuthMode.BIOMETRIC_ONLY -> if (pin) R.string.app_locked_biometric_only_pin else R.string.app_locked_biometric_only_password
                        AuthMode.DEVICE_CREDENTIAL -> R.string.app_locked_device_credential
                        AuthMode.OFF -> if (pin) R.string.app_locked_enter_pin else R.string.app_locked_enter_password
                    }
                )
            )
            if (model.unlockMode.value != AuthMode.OFF) Button(
                onClick = {
                    if (!model.isBusy()) model.viewModelScope.launch {
                        when (model.unlockMode.value) {
                            AuthMode.BIOMETRIC -> unlockVault(model, activity, false)
                            AuthMode.BIOMETRIC_ONLY -> model.unlockBiometricOnly(activity)
                            AuthMode.DEVICE_CREDENTIAL -> model.unlockWithDeviceCredential(activity)
                            AuthMode.OFF -> Unit
                        }
                    }
                },
                content = VaultGateComposableSingletons.unlockButton,
            )
            if (model.vault.passwordKeyBlobExists()) PasswordUnlockForm(model, pin)
        }
        model.errorMessage.value?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}

/** The lock screen's PIN or password field, its unlock button and the running lockout. */
@Composable
private fun PasswordUnlockForm(model: LockViewModel, pin: Boolean) {
    var password by remember { mutableStateOf("") }
    var lockoutSeconds by remember { mutableStateOf(0L) }
    // Counts the lockout down; every answer of an unlock attempt may have started one.
    LaunchedEffect(model.errorMessage.value, model.busy.value) {
        while (true) {
            lockoutSeconds = (model.vault.lockout.remainingMillis() + 999) / 1000
            if (lockoutSeconds == 0L) break
            delay(1000)
        }
    }
    OutlinedTextField(
        value = password,
        onValueChange = { password = it },
        label = { Text(stringResource(if (pin) R.string.app_pin else R.string.app_password)) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = if (pin) KeyboardType.NumberPassword else KeyboardType.Password),
    )
    // Submit needs a non-empty password and no lockout running.
    Button(
        onClick = {
            model.unlockWithPassword(password.toCharArray())
            password = ""
        },
        enabled = password.isNotEmpty() && lockoutSeconds == 0L && !model.busy.value,
    ) { Text(stringResource(if (pin) R.string.app_unlock_with_pin else R.string.app_unlock_with_password)) }
    if (lockoutSeconds > 0) {
        Text(
            stringResource(R.string.app_lockout_wait, DateUtils.formatElapsedTime(lockoutSeconds)),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

private fun canUseBiometrics(activity: ActivityContext): Boolean = AgeCodec.canAuthenticate(activity)

private fun isDeviceSecure(context: Context): Boolean =
    (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure
