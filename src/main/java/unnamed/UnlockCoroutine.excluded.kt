// The library members of UnlockCoroutine.kt (Compose clickable press-interaction helpers under
// app-like names), kept out of the build.
package unnamed

import kotlinx.coroutines.delay

/** Waits, hands [credential] to the repository and stores it on [state]. */
suspend fun publishCredential(
    repository: LockRepository,
    credential: Credential,
    useSecure: Boolean,
    state: LockScreenState
) {
    // The delay runs first, and the repository gets the credential before either state field is
    // set.
    delay(LockTiming.delayMillis)
    repository.apply(credential)
    if (useSecure) {
        state.secureCredential = credential
    } else {
        state.credential = credential
    }
}

/** Sends the held credential as lock parameters and clears the holder. */
    suspend fun runUnlock(
        holder: StateHolder<Credential?>,
        lockRepository: LockRepository?,
        useSecure: Boolean
    ) {
        val base = holder.value ?: return
        val params = if (useSecure) {
            NewLockParams(base)
        } else {
            LockParams(base)
        }
        lockRepository?.apply(params)
        // Cleared even when the repository is null, so a second call sends nothing unless the
        // holder is set again.
        holder.value = null
    }
