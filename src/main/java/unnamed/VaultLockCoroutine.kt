/*
 * Runs one of twenty-one coroutine bodies, picked by an integer kind, from a single suspend lambda
 * class, and defines three LockViewModel operations that some of those bodies call. Each instance
 * carries up to three captured values whose types depend on the kind. The value passed to invoke
 * serves as the receiver for the branches that need a scope, gesture scope or session. The view
 * model operations follow the same shape: set busy, clear the error message, do the work, turn
 * failures into a message or status, and clear busy at the end.
 */
package unnamed

import android.app.KeyguardManager
import android.os.Build
import androidx.biometric.BiometricManager
import com.velnovia.app.R
import com.velnovia.app.vault.VaultManager
import java.net.ServerSocket
import java.nio.CharBuffer
import java.security.KeyStore
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Each branch casts firstArg, secondArg and thirdArg to the types it expects, so a kind paired
 * with the wrong values fails with a ClassCastException at the first cast.
 */
class VaultLockCoroutine(
    private val kind: Int,
    private var firstArg: Any?,
    private var secondArg: Any?,
    private var thirdArg: Any?
) : suspend (Any?) -> Any? {

    /**
     * Leaves firstArg null, so it only suits kinds that never read firstArg, such as kind 3 built
     * by branch 4 and the final else branch.
     */
    constructor(secondArg: Any?, thirdArg: Any?, kind: Int) : this(kind, null, secondArg, thirdArg)

    /**
     * Builds the kind 6 body, which drains the given channel from thirdArg.
     */
    constructor(channel: SignalChannel) : this(6, null, null, channel)

    /**
     * Whatever a branch body produces is discarded, and every path that completes returns Unit.
     */
    override suspend fun invoke(argument: Any?): Any? {
        when (kind) {
            // If emit throws, the pending action is not performed.
            0 -> {
                (firstArg as InteractionSink).emit(secondArg as TouchInteraction)
                (thirdArg as PendingAction?)?.perform()
            }

            // Suspends only when the child's bounds are known and not already fully visible;
            // otherwise it returns at once.
            1 -> {
                val container = firstArg as ScrollableContainer
                val responder = container.contentResponder
                val boundsProvider = ChildBoundsProvider(container, secondArg as LayoutHandle, thirdArg as BoundsSource)
                val bounds = boundsProvider.bounds()
                if (bounds != null && !responder.isMaxVisible(bounds)) {
                    // The caller stays suspended until the continuation stored in the request is
                    // resumed or cancelled. It is resumed immediately here if the bounds have
                    // disappeared by the time the request is built.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = BringIntoViewRequest(boundsProvider, continuation)
                        val queue = responder.requestQueue
                        val requests = queue.requests
                        val requestBounds = boundsProvider.bounds()
                        if (requestBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // The cancellation callback, built from the queue and this request, is
                            // registered before the request enters the queue.
                            continuation.invokeOnCancellation(BoundCallback(queue, 4, request))
                            // Newest request goes behind the first queued request whose bounds contain it.
                            run enqueue@{
                                // Scans from the newest queued request to the oldest and skips any
                                // whose bounds are now null. Example: queued (0,0,100,100) with
                                // new (10,10,50,50) gives an intersection equal to the new rect,
                                // so the new request goes right after it. With new
                                // (200,200,250,250), the intersection is not the queued rect, so
                                // that request and every later one are cancelled. The loop then
                                // continues.
                                for (index in (0 until requests.size).reversed()) {
                                    val otherBounds = (requests.content[index] as BringIntoViewRequest)
                                        .boundsProvider.bounds() ?: continue
                                    val intersection = requestBounds.intersect(otherBounds)
                                    if (intersection == requestBounds) {
                                        requests.add(index + 1, request)
                                        return@enqueue
                                    }
                                    if (intersection != otherBounds) {
                                        val cause = CancellationException(
                                            "bringIntoView call interrupted by a newer, non-overlapping call"
                                        )
                                        // Cancels from the end of the list back to index. The
                                        // cancelled requests are not removed from the list here.
                                        for (cancelIndex in requests.size - 1 downTo index) {
                                            (requests.content[cancelIndex] as BringIntoViewRequest).continuation.cancel(cause)
                                        }
                                    }
                                }
                                // Reached only when no queued request contains the new bounds, so
                                // the request goes to the front.
                                requests.add(0, request)
                            }
                            // An animation that is already running is left alone rather than
                            // relaunched.
                            if (!responder.isAnimationRunning) {
                                responder.launchAnimation(0L)
                            }
                        }
                    }
                }
            }

            // Runs the flow's producer in its own job feeding a channel, and then hands every
            // element from that channel to the collector.
            2 -> {
                val scope = argument as CoroutineScope
                val collector = secondArg as FlowSink
                val flow = thirdArg as BufferedChannelFlow
                val flowContext = flow.context
                // A capacity of -3 is passed on as -2; any other value is used unchanged.
                val capacity = if (flow.capacity == -3) -2 else flow.capacity
                val overflow = flow.overflow
                val start = CoroutineStart.ATOMIC
                val body = ProducerBody(flow, 0)
                val channel = createChannel(capacity, 4, overflow)
                val combined = combineContexts(scope.coroutineContext, flowContext, true)
                // If the merged context has no dispatcher and is not Dispatchers.Default itself,
                // Default is added so the producer has somewhere to run.
                val context = if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) {
                    combined + Dispatchers.Default
                } else {
                    combined
                }
                val producer = ProducerJob(context, channel)
                // ATOMIC start means the producer body begins even if cancellation arrives before
                // it is dispatched.
                producer.start(start, producer, body)
                emitAllFrom(collector, producer, true)
            }

            3 -> {
                // The flag stays true only while the drag block runs. The finally block clears it
                // on normal return, exception or cancellation.
                val dragging = (secondArg as DragController).isDragging
                dragging.value = true
                try {
                    (thirdArg as suspend (GestureScope) -> Unit)(argument as GestureScope)
                } finally {
                    dragging.value = false
                }
            }

            // Wraps the block in a kind 3 body, so the dragging flag is set inside the locked
            // mutation. The mutation gets the priority, the controller's mutex and its drag scope.
            // It runs in coroutineScope, which returns only after its children finish.
            4 -> {
                val controller = firstArg as DragController
                val mutex = controller.mutex
                val dragScope = controller.dragScope
                val priority = secondArg as MutationPriority
                val block = VaultLockCoroutine(controller, thirdArg, 3)
                coroutineScope(LockedMutation(priority, mutex, block, dragScope))
            }

            // Same as kind 0, but emits a hover event.
            5 -> {
                (firstArg as InteractionSink).emit(secondArg as HoverEvent)
                (thirdArg as PendingAction?)?.perform()
            }

            // Drains the signal channel and, after each signal, advances the global snapshot only
            // if the current snapshot reports changes.
            6 -> {
                val channel = thirdArg as SignalChannel
                try {
                    val iterator = SignalIterator(channel)
                    while (iterator.hasNext()) {
                        iterator.next()
                        // The pending flag is cleared before the changes are read.
                        ApplyScheduler.pending.set(false)
                        // The changes are read under the global lock, but advance is called after
                        // the lock is released.
                        val hasChanges = synchronized(GlobalSnapshots.lock) {
                            val changes = GlobalSnapshots.current.changes
                            changes != null && changes.hasChanges()
                        }
                        if (hasChanges) {
                            GlobalSnapshots.advance()
                        }
                    }
                } catch (e: Throwable) {
                    // Cancels the channel with the original CancellationException, or with a new
                    // one whose cause is the failure, and then rethrows. A normal end cancels with
                    // null.
                    channel.cancel(
                        e as? CancellationException
                            ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
                    )
                    throw e
                }
                channel.cancel(null)
            }

            // Shows the confirmation prompt. Any failure is stored in the ObjectRef instead of
            // being thrown, so on success the ref keeps whatever value it already held.
            7 -> {
                val activity = firstArg as IdentityReference
                try {
                    val title = activity.getString(R.string.core_prompt_hw_decrypt_title)
                    // secondArg is a string resource id for the subtitle.
                    val subtitle = activity.getString(secondArg as Int)
                    BiometricPrompter.confirm(activity, title, subtitle)
                } catch (e: Throwable) {
                    (thirdArg as Ref.ObjectRef<Throwable?>).element = e
                }
            }

            // Collects a snapshot flow built from the vault observer and forwards each value into
            // the result flag, along with the identity reference.
            8 -> {
                val vault = firstArg as VaultManager
                LambdaFlow(2, SnapshotFlowBody(VaultObserver(vault, 2)))
                    .collect(ForwardingCollector(3, secondArg as ResultFlag, thirdArg as IdentityReference, false))
            }

            9 -> {
                (secondArg as RepeatingTask).runForever(argument as CoroutineScope, thirdArg as TaskInput)
            }

            // The callback is bound to both the session and the gesture node.
            10 -> {
                val session = argument as GestureSession
                (secondArg as EventFlow).collect(BoundCallback(session, 22, thirdArg as GestureNode))
            }

            11 -> {
                val node = secondArg as GestureNode
                // The scope is stored on the node before the block runs, so the block sees the
                // current scope through the node's session.
                node.currentScope = argument as GestureScope
                (thirdArg as suspend (GestureSession) -> Unit)(node.session)
            }

            // Collects a snapshot flow of the readable value into the sink, within the caller's
            // scope.
            12 -> {
                val scope = argument as CoroutineScope
                LambdaFlow(2, SnapshotFlowBody(StateObserver(secondArg as ReadableValue, 3)))
                    .collect(ForwardingCollector(6, thirdArg as ValueSink, scope, false))
            }

            13 -> {
                val scope = argument as CoroutineScope
                // The producer scope writes into thirdArg's MutableValue and shares the caller's
                // coroutine context.
                val producerScope = StateProducerScope(thirdArg as MutableValue, scope.coroutineContext)
                (secondArg as suspend (StateProducerScope) -> Unit)(producerScope)
            }

            14 -> {
                val producerScope = argument as StateProducerScope
                val context = secondArg as CoroutineContext
                val flow = thirdArg as ValueFlow
                // With no extra context, collects in place; otherwise withContext switches to the
                // given context first.
                if (context == EmptyCoroutineContext) {
                    flow.collect(StateSetter(producerScope, 0))
                } else {
                    withContext(context, ContextCollectBlock(flow, producerScope, 20))
                }
            }

            // The block runs only after the gate's awaitOpen returns.
            15 -> {
                val scope = argument as CoroutineScope
                (secondArg as StartGate).awaitOpen()
                (thirdArg as suspend (CoroutineScope) -> Unit)(scope)
            }

            16 -> {
                val host = secondArg as TransitionHost
                // endHook runs even if startHook or the action throws; a null hook is skipped.
                try {
                    host.startHook?.run()
                    (thirdArg as TransitionAction).perform(host)
                } finally {
                    host.endHook?.run()
                }
            }

            17 -> {
                val status = secondArg as MutableValue
                // The pairing offer expires 15 minutes after it was started.
                val remaining = 900000L - (System.currentTimeMillis() - PairingSession.startedAt)
                delay(if (remaining >= 0L) remaining else 0L)
                // After the wait, expires the offer only if it is still waiting. Any other status
                // leaves the session and socket untouched.
                if (status.value == PairingStatus.WAITING) {
                    PairingSession.current = null
                    val socketState: ReadableValue = thirdArg as MutableValue
                    // Errors while closing the socket are ignored, so the status still becomes
                    // EXPIRED.
                    try {
                        (socketState.value as ServerSocket?)?.close()
                    } catch (e: Throwable) {
                    }
                    status.value = PairingStatus.EXPIRED
                }
            }

            // The identity is taken from thirdArg and the mode from secondArg.
            18 -> (firstArg as LockViewModel).applyLockChange(thirdArg as IdentityReference, secondArg as AuthMode)

            // The identity string comes from thirdArg and the password array from secondArg.
            19 -> (firstArg as LockViewModel).createVault(thirdArg as String, secondArg as CharArray)

            else -> (secondArg as LockViewModel).unlockWithBiometricOnly(thirdArg as IdentityReference)
        }
        // Also reached by the single-expression branches, whose Unit results are dropped.
        return Unit
    }
}

/**
 * Prepares keys and files for the chosen mode, persists the mode, and publishes it to the UI
 * state. Errors are reported through setErrorMessage rather than thrown. Whatever the outcome,
 * state is refreshed and busy is cleared in the finally block.
 */
suspend fun LockViewModel.applyLockChange(vaultIdentity: IdentityReference, newMode: AuthMode) {
    val identity = vaultIdentity
    val mode = newMode
    val app = application
    _isBusy.value = true
    setErrorMessage(null)
    try {
        // An ordinal outside 0..3 throws NoWhenBranchMatchedException, which the generic handler
        // reports as a failed lock change.
        when (mode.ordinal) {
            0 -> {
                // With an app password set, the vault must already be unlocked. Without one, all
                // authentication is simply disabled.
                if (vault.hasAppPassword()) {
                    if (!vault.isUnlocked()) throw UserMessageException(text(R.string.core_unlock_vault_first))
                    withContext(Dispatchers.IO, LockSetupTask(this, 0))
                } else {
                    disableAllAuth()
                }
            }

            1 -> {
                // From API 30, a missing key file is first created in password-only form (flag
                // true). Below 30, the device must have a secure lock screen, and the change then
                // disables app authentication.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!vault.keyFile().exists()) {
                        enablePasswordOnly(identity, true)
                    }
                    withContext(Dispatchers.IO, LockSetupTask(this, 1))
                } else {
                    val keyguard = identity.getSystemService("keyguard") as KeyguardManager
                    if (!keyguard.isDeviceSecure) {
                        throw UserMessageException(text(R.string.core_set_device_lock_first))
                    }
                    disableAllAuth()
                }
            }

            2 -> {
                // Same key file creation as ordinal 1, but with the flag false.
                if (!vault.keyFile().exists()) {
                    enablePasswordOnly(identity, false)
                }
                withContext(Dispatchers.IO, LockSetupTask(this, 2))
            }

            3 -> {
                val hasAppPassword = vault.hasAppPassword()
                val hasStrongBiometric = BiometricManager.from(identity)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                // Both checks apply only when the mode is BIOMETRIC_ONLY. The missing app password
                // is checked first, so it is reported even when strong biometrics are also
                // missing.
                val issue = if (mode == AuthMode.BIOMETRIC_ONLY && !hasAppPassword) {
                    LockModeIssue.NEEDS_APP_PASSWORD
                } else if (mode == AuthMode.BIOMETRIC_ONLY && !hasStrongBiometric) {
                    LockModeIssue.NO_STRONG_BIOMETRIC
                } else {
                    null
                }
                when (issue) {
                    null -> Unit
                    LockModeIssue.NEEDS_APP_PASSWORD ->
                        throw UserMessageException(text(R.string.core_biometric_only_needs_secret))
                    LockModeIssue.NO_STRONG_BIOMETRIC ->
                        throw UserMessageException(text(R.string.core_biometric_only_no_biometric))
                    else -> Unit
                }
                // Reached only when no issue was found, so biometric-only setup never starts
                // without an app password and a strong biometric.
                enableBiometricOnly(identity)
                withContext(Dispatchers.IO, LockFinishTask(this, 0))
                setPendingOperation(null)
                setOperationPending(false)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        // Persisted only after the branch succeeded; a throw leaves the stored mode unchanged.
        vault.setAuthMode(mode)
        if (mode != AuthMode.BIOMETRIC_ONLY) {
            withContext(Dispatchers.IO, LockFinishTask(this, 1))
            setOperationPending(false)
        }
        _currentAuthMode.value = mode
        // Password is reported as enabled only when the vault now reports BIOMETRIC.
        _isPasswordEnabled.value = vault.authMode() == AuthMode.BIOMETRIC
    } catch (e: AuthenticationError) {
        // This handler is tried before the generic Exception handler, so authentication errors get
        // their own message or none.
        val code = e.errorCode
        // Cancellation by the user is not reported as an error.
        val msg = if (code != 10 && code != 13) ErrorMessages.describe(app, e, R.string.core_auth_failed) else null
        setErrorMessage(msg)
    } catch (e: Exception) {
        val msg = ErrorMessages.describe(app, e, R.string.core_lock_change_failed)
        setErrorMessage(msg)
    } finally {
        // Refreshes from stored state even after a failure, so the UI matches what actually
        // persisted.
        refreshState()
        _isBusy.value = false
    }
}

/**
 * Validates the password, creates the vault storage on the IO dispatcher, and marks the vault
 * initialized and unlocked. The caller's password array is wiped whether this succeeds or fails.
 */
suspend fun LockViewModel.createVault(identity: String, password: CharArray) {
    val ident = identity
    val pwdBuffer = password
    setBusy(true)
    setErrorMessage(null)
    try {
        val app = application
        // CharBuffer.wrap shares the array rather than copying it, so validation reads the same
        // chars that are wiped later.
        val passwordChars = CharBuffer.wrap(pwdBuffer)
        val passwordValidationError = AppPasswordKeys.validatePassword(app, passwordChars, ident)
        if (passwordValidationError != null) {
            // The validation result is itself the user message.
            throw UserMessageException(passwordValidationError)
        }
        // The storage task receives the same array that the finally block later zeroes.
        withContext(Dispatchers.IO, StorageTask(this, pwdBuffer, ident, 14))
        setInitialized(true)
        setLocked(false)
    } catch (e: Exception) {
        val msg = errorText(e, R.string.core_vault_create_failed)
        setErrorMessage(msg)
    } finally {
        // Zeroing the array also blanks the wrapped CharBuffer.
        pwdBuffer.fill('\u0000')
        refreshState()
        _isBusy.value = false
    }
}

/**
 * Missing biometric-only data leads to the CHANGED status, and no strong biometric to UNAVAILABLE.
 * Otherwise it loads the encrypted blob, prepares a keystore cipher, authenticates with it and
 * decrypts on the IO dispatcher.
 */
suspend fun LockViewModel.unlockWithBiometricOnly(activity: IdentityReference) {
    setBusy(true)
    setErrorMessage(null)
    try {
        try {
            if (!vault.biometricOnlyFile().exists()) {
                setBiometricStatus(BiometricStatus.CHANGED)
            } else if (BiometricManager.from(activity)
                    .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS
            ) {
                setBiometricStatus(BiometricStatus.UNAVAILABLE)
            } else {
                // The blob is read on the IO dispatcher.
                val blob = withContext(Dispatchers.IO, LockSetupTask(this, 8)) as ByteArray
                // The stored blob starts with the 12-byte GCM IV.
                val iv = blob.copyOfRange(0, 12)
                // Example: a 60-byte blob gives a 12-byte IV and a 48-byte payload. A blob shorter
                // than 12 bytes throws here, and the outer Exception handler reports CHANGED.
                val payload = blob.copyOfRange(12, blob.size)
                // Any failure loading the key store, finding the key or initialising the cipher
                // yields null instead of throwing.
                val cipher: Cipher? = try {
                    val instance = Cipher.getInstance("AES/GCM/NoPadding")
                    val keyStore = KeyStore.getInstance("AndroidKeyStore")
                    // The Android key store must be loaded before entries can be read.
                    keyStore.load(null)
                    val entry = keyStore.getEntry("com.velnovia.app.vault.master.biometriconly", null)
                        as? KeyStore.SecretKeyEntry
                        ?: throw KeyNotFoundException("com.velnovia.app.vault.master.biometriconly")
                    val secretKey: SecretKey = entry.secretKey
                    // 128 is the GCM tag length in bits.
                    instance.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                    instance
                } catch (e: Exception) {
                    null
                }
                if (cipher == null) {
                    // The key is gone or no longer usable.
                    setBiometricStatus(BiometricStatus.CHANGED)
                } else {
                    // The prompt is handed the initialised cipher, and the cipher it returns is
                    // the one used for decryption.
                    val unlockedCipher = BiometricPrompter.authenticate(
                        activity,
                        text(R.string.security_prompt_unlock_title),
                        text(R.string.security_confirm_subtitle),
                        PromptCryptoObject(cipher)
                    ) as Cipher
                    withContext(Dispatchers.IO, DecryptTask(unlockedCipher, payload, this, 2))
                    setPendingOperation(null)
                    setOperationPending(false)
                }
            }
        } catch (e: AuthenticationError) {
            // Codes 10, 13 and 5 end quietly with no message. Codes 7 and 9 set the lockout
            // status, the listed platform codes mark biometrics unavailable, and any other code
            // shows the auth-failed message. Busy is cleared before the early return.
            val code = e.errorCode
            if (code == 10 || code == 13 || code == 5) {
                setErrorMessage(null)
            } else if (code == 7 || code == 9) {
                setBiometricStatus(BiometricStatus.LOCKED_OUT)
            } else if (code == -11 || code == -10 || code == 1 || code == 7 || code == 9 || code == 11 || code == 12) {
                setBiometricStatus(BiometricStatus.UNAVAILABLE)
            } else {
                setErrorMessage(errorText(e, R.string.core_auth_failed))
            }
            setBusy(false)
            return
        } catch (e: Exception) {
            // Any other exception, including a failed decrypt, is reported as changed biometrics
            // rather than as a message.
            setBiometricStatus(BiometricStatus.CHANGED)
        }
    } catch (e: Throwable) {
        // Clears busy for throwables not handled inside, and then rethrows them.
        setBusy(false)
        throw e
    }
    // Reached only on the paths that don't return early.
    _isBusy.value = false
}
