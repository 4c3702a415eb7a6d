/*
 * Runs several suspend-lambda bodies from one state-machine class, with the body chosen by
 * variant. Each constructor stores its captured values in a few untyped fields. create copies
 * those fields into a fresh instance, and invoke then starts that instance through invokeSuspend.
 * Before a body suspends, it writes the locals it will need back into the fields and sets label.
 * On resume it reads them back and passes the result through throwOnFailure. The bodies cover
 * channel draining, keystore-backed identity creation, two lock-guarded mutation runners, saving
 * and wiping a secret, key fetching, a CTAP assertion, file reading and a frame loop with
 * display-scale syncing.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.view.View
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.Vault
import java.security.KeyStore
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.CancellationException

// Several suspend lambdas share this class; [variant] selects which body runs.
class VaultIdentityCoroutine : SuspendLambdaBase, TwoArgFunction {
    /**
     * Resume point of the state machine: 0 before the first run, then 1 or 2 after a suspension;
     * any other value seen on resume ends in the illegal-state report.
     */
    var label = 0
    /**
     * Fixed at construction; it decides both which fields create copies and which branch of
     * invokeSuspend runs, so a copy made by create always keeps the original's variant.
     */
    val variant: Int
    /**
     * The meaning of owner, receiver, source, state and target changes per variant and, within a
     * body, per label; for example, in variants 2 and 3 target holds the scope on the first run
     * and the mutation holder afterwards.
     */
    var owner: Any? = null
    var receiver: Any? = null
    var source: Any? = null
    var state: Any? = null
    /**
     * Being a val, payload keeps the value given at construction; create forwards it unchanged to
     * the copy as held, while bodies that need a changing slot use the var fields instead.
     */
    val payload: Any?
    var target: Any? = null

    /**
     * Captures the values for variant 7: the vault, the input source, the context and uri to read,
     * and the holder that receives the loaded file.
     */
    constructor(
        vault: Vault,
        inputSource: InputSource,
        context: Context,
        uri: Uri,
        selection: StateHolder,
        completion: ContinuationHandle?
    ) : super(2, completion) {
        variant = 7
        owner = vault
        receiver = inputSource
        source = context
        target = uri
        payload = selection
    }

    /**
     * Captures the values for variant 5; the user name is read from its holder only when the body
     * starts, not here.
     */
    constructor(
        vault: Vault,
        context: Context,
        userName: StateHolder,
        keys: ObservableList,
        error: StateHolder,
        busy: StateHolder,
        completion: ContinuationHandle?
    ) : super(2, completion) {
        variant = 5
        owner = vault
        receiver = context
        state = userName
        source = keys
        payload = error
        target = busy
    }

    /**
     * Serves variants 2 and 3: the guard goes in state and the block in payload, and create later
     * puts the coroutine scope in target.
     */
    constructor(guard: Any?, block: SuspendBlock, completion: ContinuationHandle?, variant: Int) : super(2, completion) {
        this.variant = variant
        state = guard
        payload = block
    }

    /**
     * Serves variants 0 and 1, where first and second are the channel and handler or the vault and
     * a string; create supplies the scope in receiver afterwards.
     */
    constructor(
        first: Any?,
        second: Any?,
        primary: StateHolder,
        secondary: StateHolder,
        completion: ContinuationHandle?,
        variant: Int
    ) : super(2, completion) {
        this.variant = variant
        source = first
        target = second
        state = primary
        payload = secondary
    }

    /**
     * Serves variants 6 and 8, which both take five captured values; each body casts them to its
     * own types.
     */
    constructor(
        held: Any?,
        input: Any?,
        extra: Any?,
        current: Any?,
        data: Any?,
        completion: ContinuationHandle?,
        variant: Int
    ) : super(2, completion) {
        this.variant = variant
        owner = held
        source = input
        target = extra
        state = current
        payload = data
    }

    /**
     * Captures the values for variant 4; the secret array is later zero-filled by invokeSuspend,
     * so callers should not expect its contents to survive.
     */
    constructor(
        context: Context,
        secret: ByteArray,
        uri: Uri,
        saved: StateHolder,
        error: StateHolder,
        busy: StateHolder,
        completion: ContinuationHandle?
    ) : super(2, completion) {
        variant = 4
        owner = context
        receiver = secret
        source = uri
        state = saved
        payload = error
        target = busy
    }

    /**
     * Builds a fresh instance through create, passing p1 as the receiver value, and runs it at
     * once with Unit as the first result; only variant 6 expects a DeviceSession as p1, all others
     * a coroutine scope.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (variant) {
            // The cast only checks that p1 is a DeviceSession; create then places it in receiver,
            // where variant 6 reads it as the session.
            6 -> (create(p2 as ContinuationHandle, p1 as DeviceSession) as VaultIdentityCoroutine).invokeSuspend(unit)
            else -> (create(p2 as ContinuationHandle, p1 as CoroutineScopeHandle) as VaultIdentityCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Copies the captured fields into a new instance so each call runs with its own label and
     * slots; value goes into receiver for variants 0, 1, 6 and 8, into target for 2 and 3, and is
     * dropped for 4, 5 and 7.
     */
    override fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle {
        val held = payload
        return when (variant) {
            0 -> {
                val next = VaultIdentityCoroutine(
                    source as EventChannel, target as ItemHandler, state as StateHolder, held as StateHolder, completion, 0
                )
                next.receiver = value
                next
            }
            1 -> {
                val next = VaultIdentityCoroutine(
                    source as Vault, target as String, state as StateHolder, held as StateHolder, completion, 1
                )
                next.receiver = value
                next
            }
            2 -> {
                val next = VaultIdentityCoroutine(state as MutationGuard, held as SuspendBlock, completion, 2)
                next.target = value
                next
            }
            3 -> {
                val next = VaultIdentityCoroutine(state as ExclusiveMutationGuard, held as SuspendBlock, completion, 3)
                next.target = value
                next
            }
            4 -> VaultIdentityCoroutine(
                owner as Context,
                receiver as ByteArray,
                source as Uri,
                state as StateHolder,
                held as StateHolder,
                target as StateHolder,
                completion
            )
            5 -> VaultIdentityCoroutine(
                owner as Vault,
                receiver as Context,
                state as StateHolder,
                source as ObservableList,
                held as StateHolder,
                target as StateHolder,
                completion
            )
            6 -> {
                val next = VaultIdentityCoroutine(
                    owner as CtapClient,
                    source as ByteArray,
                    target as String,
                    state as String,
                    held as ByteArray,
                    completion,
                    6
                )
                next.receiver = value
                next
            }
            7 -> VaultIdentityCoroutine(
                owner as Vault,
                receiver as InputSource,
                source as Context,
                target as Uri,
                held as StateHolder,
                completion
            )
            else -> {
                val next = VaultIdentityCoroutine(
                    owner as ObjectHolder,
                    source as FrameRunner,
                    target as ViewHost,
                    state as ViewObserver,
                    held as View,
                    completion,
                    8
                )
                next.receiver = value
                next
            }
        }
    }

    /**
     * Runs the body for this variant, returning the suspension marker when a callee suspends and
     * the body's result otherwise; each body resumes at the step recorded in label.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (variant) {
            0 -> {
                val channel = source as EventChannel
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val iterator: EventChannelIterator
                val scope: CoroutineScopeHandle
                var hasNext: Any?
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    iterator = owner as EventChannelIterator
                    scope = receiver as CoroutineScopeHandle
                    ResultChecks.throwOnFailure(result)
                    hasNext = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = receiver as CoroutineScopeHandle
                    // First run: obtain the iterator and save it with the scope before the first
                    // hasNext call, since that call may suspend and resume later.
                    iterator = channel.iterator()
                    receiver = scope
                    owner = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                do {
                    // A false hasNext means the channel has no more items, which ends the body
                    // with Unit.
                    if (!(hasNext as Boolean)) {
                        return UnitValue.INSTANCE
                    }
                    val next = iterator.next()
                    // Prefer the most recent pending item over the one just received.
                    var latest = channel.tryReceive()
                    // tryReceive yields a ChannelFailure when nothing is waiting; nulling it makes
                    // the item from next() the one handled, while a waiting item replaces it.
                    if (latest is ChannelFailure) {
                        latest = null
                    }
                    val item = latest ?: next
                    // Each item is handled in its own launched ItemCoroutine, so the loop goes
                    // straight back to waiting instead of waiting for the handler.
                    CoroutineBuilders.launch(
                        scope,
                        null,
                        ItemCoroutine(item, target as ItemHandler, state as StateHolder, payload as StateHolder, null, 1),
                        3
                    )
                    // Slots and label are refreshed before every hasNext call because a suspension
                    // there resumes into the label 1 path above.
                    receiver = scope
                    owner = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                } while (hasNext !== suspended)
                return suspended
            }
            1 -> {
                val scope = receiver as CoroutineScopeHandle
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val resuming = label != 0
                val alias: String
                if (resuming) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    alias = owner as String
                } else {
                    ResultChecks.throwOnFailure(result)
                    // A random UUID suffix gives each new identity its own keystore alias; the
                    // alias is kept in owner so both the resume path and the cleanup below can use
                    // it.
                    alias = "com.velnovia.app.decrypt.p256." + UUID.randomUUID()
                }
                val identity: StoredIdentity = try {
                    val loaded: Any?
                    if (resuming) {
                        ResultChecks.throwOnFailure(result)
                        loaded = result
                    } else {
                        // The key and identity are produced by KeyAliasCoroutine on the background
                        // dispatcher; its result, direct or on resume, must be a StoredIdentity.
                        val load = KeyAliasCoroutine(
                            alias, target as String, state as StateHolder, payload as StateHolder, null, 1
                        )
                        receiver = scope
                        owner = alias
                        label = 1
                        loaded = CoroutineBuilders.withContext(BackgroundDispatcher.INSTANCE, load, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    loaded as StoredIdentity
                } catch (e: Exception) {
                    // Remove any Android Keystore entry left under the alias before rethrowing.
                    try {
                        val keyStore = KeyStore.getInstance("AndroidKeyStore")
                        keyStore.load(null)
                        if (keyStore.containsAlias(alias)) {
                            keyStore.deleteEntry(alias)
                        }
                    } catch (ignored: Throwable) {
                    }
                    throw e
                }
                // Reached only when loading succeeded, so a failed attempt never stores an
                // identity.
                Vault.storeIdentity(source as Vault, identity)
                return UnitValue.INSTANCE
            }
            2 -> {
                var guard = state as MutationGuard
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val lock: CoroutineLock
                val holder: MutationHolder
                var blockResult: Any? = null
                var failure: Throwable? = null
                // Label 2 means the block suspended and has now finished; its outcome is kept as a
                // result or a failure so that the release step below always runs.
                if (label == 2) {
                    guard = receiver as MutationGuard
                    lock = owner as CoroutineLock
                    holder = target as MutationHolder
                    try {
                        ResultChecks.throwOnFailure(result)
                        blockResult = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    val block: SuspendBlock
                    // First run: register a holder with default priority and the scope's job in
                    // the guard, then acquire the guard's lock; everything needed afterwards is
                    // saved first because lock may suspend.
                    if (label == 0) {
                        ResultChecks.throwOnFailure(result)
                        val scope = target as CoroutineScopeHandle
                        val priority = MutationPriority.Default
                        val job = scope.coroutineContext().get(ContextKeys.JOB) as JobHandle
                        holder = MutationHolder(priority, job)
                        MutationGuard.claim(guard, holder)
                        lock = guard.lock
                        block = payload as SuspendBlock
                        target = holder
                        owner = lock
                        receiver = block
                        source = guard
                        label = 1
                        if (lock.lock(this) === suspended) {
                            return suspended
                        }
                    } else if (label == 1) {
                        // Label 1 means the lock was granted after a suspension; the saved slots
                        // are read back in the same order they were written.
                        guard = source as MutationGuard
                        block = receiver as SuspendBlock
                        lock = owner as CoroutineLock
                        holder = target as MutationHolder
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Label is set to 2 before the block runs, so a suspension inside it resumes
                    // into the finished-block path; source is cleared because that path no longer
                    // reads it.
                    try {
                        target = holder
                        owner = lock
                        receiver = guard
                        source = null
                        label = 2
                        blockResult = block.run(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // A failure is captured rather than thrown here so the holder and lock are
                    // still released below.
                    if (failure == null && blockResult === suspended) {
                        return suspended
                    }
                }
                // Release the holder, then the lock, whether or not the block failed.
                try {
                    val current = guard.current
                    // The compare-and-set clears the slot only while it still holds this holder;
                    // if another holder has replaced it, the loop stops and leaves that holder in
                    // place.
                    while (!current.compareAndSet(holder, null) && current.get() === holder) {
                    }
                    if (failure != null) {
                        throw failure
                    }
                } finally {
                    // The lock is released in finally, so it is freed even when the block's
                    // failure is rethrown.
                    lock.unlock(null)
                }
                return blockResult
            }
            3 -> {
                var guard = state as ExclusiveMutationGuard
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                lateinit var lock: CoroutineLock
                lateinit var holder: ExclusiveMutationHolder
                var blockResult: Any? = null
                var failure: Throwable? = null
                if (label == 2) {
                    guard = receiver as ExclusiveMutationGuard
                    lock = owner as CoroutineLock
                    holder = target as ExclusiveMutationHolder
                    try {
                        ResultChecks.throwOnFailure(result)
                        blockResult = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    lateinit var block: SuspendBlock
                    if (label == 0) {
                        ResultChecks.throwOnFailure(result)
                        // The holder records the calling scope's job so that a later claimant can
                        // cancel this mutation.
                        val job = (target as CoroutineScopeHandle).coroutineContext().get(ContextKeys.JOB) as JobHandle
                        holder = ExclusiveMutationHolder(job)
                        val current = guard.current
                        // Take over from the current holder, cancelling it.
                        claim@ while (true) {
                            // Reads the current holder each pass; the inner loop retries the swap
                            // while the slot is unchanged, and the outer loop reads it again once
                            // another claimant has changed it.
                            val previous = current.get() as ExclusiveMutationHolder?
                            if (previous != null) {
                                val priority = ExclusiveMutationPriority.Default
                                if (priority.compareTo(priority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                            do {
                                if (current.compareAndSet(previous, holder)) {
                                    if (previous != null) {
                                        // The earlier holder's job is cancelled only after the
                                        // swap succeeds, so exactly one holder is current at any
                                        // time.
                                        previous.job.cancel(MutationCancellation("Mutation interrupted", 1))
                                    }
                                    lock = guard.lock
                                    block = payload as SuspendBlock
                                    target = holder
                                    owner = lock
                                    receiver = block
                                    source = guard
                                    label = 1
                                    if (lock.lock(this) === suspended) {
                                        return suspended
                                    }
                                    // Leaves the claim loop when the lock was granted without
                                    // suspending, continuing straight into running the block.
                                    break@claim
                                }
                            } while (current.get() === previous)
                        }
                    } else if (label == 1) {
                        // Label 1 means the lock was granted after a suspension; the claim already
                        // succeeded, so only the saved slots are restored.
                        guard = source as ExclusiveMutationGuard
                        block = receiver as SuspendBlock
                        lock = owner as CoroutineLock
                        holder = target as ExclusiveMutationHolder
                        ResultChecks.throwOnFailure(result)
                    } else {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        target = holder
                        owner = lock
                        receiver = guard
                        source = null
                        label = 2
                        blockResult = block.run(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && blockResult === suspended) {
                        return suspended
                    }
                }
                try {
                    val current = guard.current
                    // As in variant 2, the slot is cleared only if this holder is still current,
                    // so a holder that took over is not removed.
                    while (!current.compareAndSet(holder, null) && current.get() === holder) {
                    }
                    if (failure != null) {
                        throw failure
                    }
                } finally {
                    lock.unlock(null)
                }
                return blockResult
            }
            4 -> {
                val secret = receiver as ByteArray
                val appContext = owner as Context
                val busy = target as StateHolder
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val resuming = label != 0
                if (resuming) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    try {
                        if (resuming) {
                            ResultChecks.throwOnFailure(result)
                        } else {
                            // The secret is written to the uri by SaveToUriCoroutine on the
                            // background dispatcher; label is set before the call since it may
                            // suspend.
                            val save = SaveToUriCoroutine(appContext, source as Uri, secret, null, 0)
                            label = 1
                            if (CoroutineBuilders.withContext(BackgroundDispatcher.INSTANCE, save, this) === suspended) {
                                return suspended
                            }
                        }
                        (state as StateHolder).setValue(true)
                    } catch (e: Exception) {
                        (payload as StateHolder).setValue(
                            ErrorMessages.describe(appContext, e, R.string.identities_paper_error_save)
                        )
                    }
                } catch (e: Throwable) {
                    Arrays.fill(secret, 0, secret.size, 0.toByte())
                    // setFlag is called with the busy holder and false here and on the normal path
                    // below, so the busy state is cleared however the body ends.
                    StateHelpers.setFlag(busy, false)
                    throw e
                }
                // Wipe the secret bytes once the save has finished.
                Arrays.fill(secret, 0, secret.size, 0.toByte())
                StateHelpers.setFlag(busy, false)
                return UnitValue.INSTANCE
            }
            5 -> {
                val appContext = receiver as Context
                val busy = target as StateHolder
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val resuming = label != 0
                if (resuming) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                try {
                    try {
                        val fetched: Any?
                        if (resuming) {
                            ResultChecks.throwOnFailure(result)
                            fetched = result
                        } else {
                            // The user name is read at start time, so a change to its holder while
                            // the fetch runs has no effect on this request.
                            val userName = (state as StateHolder).getValue() as String
                            val config = (owner as Vault).currentConfig()
                            val client = HttpClients.forContext(appContext)
                            label = 1
                            // FetchKeysCoroutine runs on the background dispatcher with the
                            // vault's current config and an HTTP client for the context; its
                            // result must be a list.
                            fetched = CoroutineBuilders.withContext(
                                BackgroundDispatcher.INSTANCE,
                                FetchKeysCoroutine(userName, config, client, null, 9),
                                this
                            )
                            if (fetched === suspended) {
                                return suspended
                            }
                        }
                        val fetchedKeys = fetched as List<*>
                        val keys = source as ObservableList
                        // Each fetched key is appended as a FetchedKeyItem; existing entries in
                        // the list are kept, not replaced.
                        for (key in fetchedKeys) {
                            keys.add(FetchedKeyItem(key as FetchedKey))
                        }
                    } catch (e: Exception) {
                        (payload as StateHolder).setValue(
                            ErrorMessages.describe(appContext, e, R.string.identities_github_fetch_failed)
                        )
                    }
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions still clear busy before propagating,
                    // matching the normal path below.
                    busy.setValue(false)
                    throw e
                }
                busy.setValue(false)
                return UnitValue.INSTANCE
            }
            6 -> {
                val session = receiver as DeviceSession
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val response: Any?
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    response = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val client = owner as CtapClient
                    val challenge = source as ByteArray
                    val relyingPartyId = target as String
                    val origin = state as String
                    val extension = payload as ByteArray
                    val request = CtapRequest(origin, challenge, extension, 12)
                    // The session is held in a local, and receiver is cleared before the exchange,
                    // which may suspend.
                    receiver = null
                    label = 1
                    response = CtapClient.exchange(client, session, challenge, relyingPartyId, request)
                    if (response === suspended) {
                        return suspended
                    }
                }
                val bytes = response as ByteArray
                // An empty reply has no status byte to read, so it is reported as a CtapException.
                if (bytes.isEmpty()) {
                    throw CtapException("empty CTAP response")
                }
                // The first byte is the CTAP status; the rest is a CBOR map.
                val status = bytes[0].toInt() and 0xff
                // Any status other than zero is raised as a CtapStatusException carrying that
                // code, before the payload is decoded.
                if (status != 0) {
                    throw CtapStatusException(status)
                }
                // Only the bytes after the status are decoded, and the decoded value is treated as
                // a map with integer keys.
                val fields = Cbor.asMap(Cbor.decode(ArrayHelpers.copyOfRange(bytes, 1, bytes.size)))
                // Key 2 holds the authenticator data and key 3 the signature; both are read as
                // byte strings and returned together below.
                val authenticatorData = CtapParsers.parseAuthenticatorData(Cbor.asBytes(fields[2L]))
                val signature = Cbor.asBytes(fields[3L])
                val credential = fields[1L]
                if (credential is Map<*, *>) {
                    (credential as Map<Any?, Any?>)["id"]
                }
                return AssertionResponse(authenticatorData, signature)
            }
            7 -> {
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val selection: StateHolder
                val loaded: Any?
                if (label != 0) {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the selection holder comes from state, where it was saved before
                    // the read suspended.
                    selection = state as StateHolder
                    ResultChecks.throwOnFailure(result)
                    loaded = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    selection = payload as StateHolder
                    // The file at the uri is read by UriReadCoroutine on the background
                    // dispatcher, and its result must be a LoadedFile.
                    val read = UriReadCoroutine(source as Context, target as Uri, null, 6)
                    // The selection holder is copied into state so the resume path can find it
                    // after the read suspends.
                    state = selection
                    label = 1
                    loaded = CoroutineBuilders.withContext(BackgroundDispatcher.INSTANCE, read, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // The loaded file is published before the vault is flagged as picking and the
                // input source is launched, so that state is already set when the picker opens.
                selection.setValue(loaded as LoadedFile)
                (owner as Vault).pickingFile = true
                (receiver as InputSource).launch(arrayOf("*/*"))
                return UnitValue.INSTANCE
            }
            else -> {
                val observer = state as ViewObserver
                val host = target as ViewHost
                val unit = UnitValue.INSTANCE
                val suspended = SuspendMarker.COROUTINE_SUSPENDED
                val starting = label == 0
                var scaleJob: JobHandle? = null
                lateinit var scope: CoroutineScopeHandle
                if (starting) {
                    ResultChecks.throwOnFailure(result)
                    scope = receiver as CoroutineScopeHandle
                } else {
                    if (label != 1) {
                        CoroutineErrors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume the scale job, which may be null, is read back from receiver so
                    // that it can still be cancelled below.
                    scaleJob = receiver as JobHandle?
                }
                try {
                    if (starting) {
                        // Scale syncing is set up only when the holder has a target; otherwise no
                        // scale job exists.
                        val scaleTarget = (owner as ObjectHolder).value as ScaleTarget?
                        if (scaleTarget != null) {
                            // The current display scale from the view's application context is
                            // applied at once, and a launched ScaleSyncCoroutine then keeps the
                            // target in step with later changes.
                            val scales = DisplayScales.observe((payload as View).context.applicationContext)
                            val scale = (scales.getValue() as Number).toFloat()
                            scaleTarget.scale.update(scale)
                            scaleJob = CoroutineBuilders.launch(
                                scope, null, ScaleSyncCoroutine(scales, scaleTarget, null, 26), 3
                            )
                        } else {
                            scaleJob = null
                        }
                        val runner = source as FrameRunner
                        // The scale job is saved before the frame loop starts, because that loop
                        // may suspend and the cleanup on resume needs the job.
                        receiver = scaleJob
                        label = 1
                        val frame = FrameCoroutine(runner, null)
                        // The frame clock comes from this coroutine's own context, which must be
                        // set when the body first runs.
                        val clock = FrameClocks.fromContext(callContext!!)
                        var outcome = CoroutineBuilders.withContext(
                            runner.context, FrameLoopCoroutine(runner, frame, clock, null), this
                        )
                        // Any result other than the suspension marker becomes Unit, so only a
                        // suspension leaves the body early here.
                        if (outcome !== suspended) {
                            outcome = unit
                        }
                        if ((if (outcome !== suspended) unit else outcome) === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                    }
                } catch (e: Throwable) {
                    // On failure the scale sync is stopped and the observer is removed from the
                    // host before the error propagates.
                    scaleJob?.cancel(null)
                    host.observers().remove(observer)
                    throw e
                }
                // On normal completion the same cleanup runs: the scale job is cancelled and the
                // observer removed, so neither outlives the frame loop.
                scaleJob?.cancel(null)
                host.observers().remove(observer)
                return unit
            }
        }
    }
}
