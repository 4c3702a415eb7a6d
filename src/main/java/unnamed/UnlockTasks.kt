package unnamed

import java.security.KeyStore
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// The unlock steps VaultUnlockCoroutine runs on the IO dispatcher. Their bodies repeat
// ContinuationWorker labels 16 and 15 and VaultTaskLambda kind 11 (both files stay out of the
// build); the last two arguments are the continuation and the label of those merged classes.

/** ContinuationWorker label 16: opens the password blob or the duress blob with [password]. */
internal fun UnlockTask(failedAttempts: Ref.IntRef, vm: VaultSettingsViewModel, password: CharArray, continuation: Nothing?, label: Int): suspend CoroutineScope.() -> UnlockStrategy = {
    val vault = vm.vault
    // The attempt is counted before the secret is tried, as the other secret checks do; a
    // success resets the count (label 15).
    vault.lockout.recordAttempt()
    failedAttempts.element = vault.lockout.count()
    val kekBlob = if (vault.passwordKeyBlobExists()) vault.readPasswordKeyBlob() else null
    val first2 = if (vault.duressKeyFile().exists()) vault.duressKeyFile().readBytes() else null
    // Either blob is null when its file is absent, and chooseKeyStrategy receives that null.
    AppPasswordKeys.chooseKeyStrategy(password, kekBlob, first2)
}

/**
 * ContinuationWorker label 15: opens the vault with the key the password unwrapped, resets the
 * lockout and rewraps a legacy or weak blob. True when biometric-only unlock needs enrolling again.
 */
internal fun UnlockTask(vm: VaultSettingsViewModel, appPasswordUnlock: AppPasswordUnlock, array: CharArray, continuation: Nothing?, label: Int): suspend CoroutineScope.() -> Boolean = {
    val vault4 = vm.vault
    val blob = appPasswordUnlock.blob
    // The key is held and the lockout counter reset before any rewrap is tried, so both persist
    // even when the rewrap fails.
    vault4.unlocked(blob.copyOf(), false)
    vault4.lockout.reset()
    var rewrapFailed = false
    if (appPasswordUnlock.requiresBiometric) {
        val rewrapped = runCatching {
            val wrapAppPassword = AppPasswordKeys.wrapAppPassword(array, blob)
            val chooseKeyStrategy = AppPasswordKeys.chooseKeyStrategy(array, wrapAppPassword, null)
            val bool = chooseKeyStrategy is AppPasswordUnlock && chooseKeyStrategy.blob.contentEquals(blob)
            chooseKeyStrategy.clear()
            if (bool) vault4.writePasswordKeyBlob(wrapAppPassword)
            bool
        }.getOrDefault(false)
        // A failed rewrap returns early without calling wipeVault.
        rewrapFailed = !rewrapped
    }
    if (!rewrapFailed) runCatching { vm.wipeVault() }
    vault4.authMode() == AuthMode.BIOMETRIC_ONLY &&
        (!vault4.biometricOnlyKeyFile().exists() || VaultKeys.getKeyState() != KeyState.VALID)
}

/**
 * VaultTaskLambda kind 11: the duress secret was entered. The Keystore keys that open the real
 * vault go, device unlock is turned off, and the vault is wiped: an empty one is saved under a
 * fresh key, which is stored for the duress secret to open from now on.
 */
internal fun DeviceUnlockTask(vm: VaultSettingsViewModel, deviceKeyUnlock: DeviceKeyUnlock, continuation: Nothing?, label: Int): suspend CoroutineScope.() -> Unit = {
    val vault = vm.vault
    vault.setWiping(true)
    // Both keystore aliases are removed first; a failure deleting either is ignored.
    for (alias in listOf("com.velnovia.app.vault.master", "com.velnovia.app.vault.master.plain")) {
        runCatching {
            val instance = KeyStore.getInstance("AndroidKeyStore")
            instance.load(null)
            if (instance.containsAlias(alias)) instance.deleteEntry(alias)
        }
    }
    val key = ByteArray(32)
    AesGcmCipher.RANDOM.nextBytes(key)
    try {
        vault.setAuthMode(AuthMode.OFF)
        vault.unlocked(key.copyOf(), true)
        vault.save()
        vault.storeEncryptedKey(DeviceKeyUnlock.wrapKey(deviceKeyUnlock, key))
    } finally {
        // The key is zeroed even when storing the wrapped key throws.
        key.fill(0)
    }
}

/** Ten failed attempts with erase on: the vault, its keys and settings go. */
internal fun EraseTask(vm: VaultSettingsViewModel, continuation: Nothing?, label: Int): suspend CoroutineScope.() -> Unit = {
    vm.vault.reset()
}
