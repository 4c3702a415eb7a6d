package unnamed

import android.content.Context
import android.net.Uri
import com.velnovia.app.R
import com.velnovia.app.vault.StoredRecipient
import com.velnovia.app.vault.StoredRecipientSource
import com.velnovia.app.vault.StoredRecipientType
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.StoredSignerSource
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * kind chooses the behaviour and tells how the four untyped fields are cast. The ExecutorService
 * constructor always gives kind 6.
 */
class MultiActionTask : Callback2 {
    val kind: Int
    val owner: Any?
    val source: Any?
    val dependency: Any?
    val flag: Any?

    constructor(owner: Any?, source: Any?, dependency: Any?, flag: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.source = source
        this.dependency = dependency
        this.flag = flag
    }

    constructor(executor: ExecutorService, taskCallback: TaskCallback, state: AtomicBoolean, callback: Callback2) {
        this.kind = 6
        this.owner = executor
        this.source = taskCallback
        this.flag = state
        this.dependency = callback
    }

    override fun accept(value: Any?): Any? {
        when (kind) {
            0 -> {
                val prompt = owner as PromptCallback
                val animated = source as AnimatedFloat
                val p1 = dependency as Callback2?
                val booleanRef = flag as BooleanRef
                val step = value as AnimationStep

                AnimationSupport.syncState(step, prompt.animationState)
                val a2 = PromptCallback.resolveValue(prompt, step.valueState.getValue())
                // When the resolved value differs from the step's value, it is written to both
                // states and the animation step is cancelled; the callback runs in either case.
                if (a2 != step.valueState.getValue()) {
                    prompt.animationState.current.setValue(a2)
                    animated.state.setValue(a2)
                    p1?.accept(prompt)
                    step.cancel()
                    booleanRef.value = true
                } else {
                    p1?.accept(prompt)
                }
                return Unit
            }
            1 -> {
                val fieldState = owner as FieldState
                val manager = source as InputSessionManager
                val textValue = dependency as TextValue
                val options = flag as InputOptions

                if (fieldState.shouldStart()) {
                    val bundle = fieldState.processor
                    val field = fieldState.valueCallback
                    val fileStatus = fieldState.actionCallback
                    val ref = BiometricResult()
                    val inputCallback = InputCallback(bundle, field, ref)
                    val host = manager.host
                    host.start(textValue, options, inputCallback, fileStatus)
                    val session = InputSession(manager, host)
                    manager.current.set(session)
                    ref.value = session
                    fieldState.session = session
                }
                return IndexedDisposable(1)
            }
            2 -> {
                val timeState = owner as MutableState
                val transition = source as TransitionGroup
                val floatRef = dependency as FloatRef
                val coroutineScope = flag as CoroutineScopeLike
                val aLong = value as Long

                val frameTime = (timeState.getValue() as ReadableState?)?.let { (it.getValue() as Number).toLong() } ?: aLong
                val j2 = transition.startTime
                val marks = transition.animations
                // Start time and marks are reset on the first frame (startTime is Long.MIN_VALUE)
                // or when the duration scale changes.
                if (j2 == Long.MIN_VALUE || floatRef.value != AnimationSupport.durationScale(coroutineScope.context())) {
                    transition.startTime = aLong
                    val entries = marks.items
                    val size = marks.size
                    for (i in 0 until size) {
                        val mark = entries[i] as AnimationEntry
                        mark.resetNeeded = true
                    }
                    floatRef.value = AnimationSupport.durationScale(coroutineScope.context())
                }
                val f2 = floatRef.value
                // A scale of zero jumps every mark straight to its target value instead of
                // dividing by zero.
                if (f2 == 0.0f) {
                    val entries = marks.items
                    val size = marks.size
                    for (i in 0 until size) {
                        val mark = entries[i] as AnimationEntry
                        val valCurrent = mark.animation.targetValue
                        mark.valueState.setValue(valCurrent)
                        mark.resetNeeded = true
                    }
                } else {
                    // Elapsed time is divided by the scale. For example, 400 ms of frame time at
                    // scale 2.0 gives 200 ms of animation time.
                    val tMillisElapsed = ((frameTime - transition.startTime) / f2).toLong()
                    val entries = marks.items
                    val size = marks.size
                    var allFinished = true
                    for (i in 0 until size) {
                        val mark = entries[i] as AnimationEntry
                        if (!mark.finished) {
                            val markTime = tMillisElapsed
                            mark.owner.restartState.setValue(false)
                            if (mark.resetNeeded) {
                                mark.resetNeeded = false
                                // A mark that needs a reset starts its own timeline at the current
                                // elapsed time.
                                mark.startOffset = markTime
                            }
                            val animationTime = markTime - mark.startOffset
                            val d = mark.animation.valueAt(animationTime)
                            mark.valueState.setValue(d)
                            mark.finished = mark.animation.isFinished(animationTime)
                        }
                        if (!mark.finished) {
                            allFinished = false
                        }
                    }
                    // runningState stays true while any mark is still unfinished.
                    transition.runningState.setValue(!allFinished)
                }
                return Unit
            }
            3 -> {
                val slot = owner as ListenerSlot
                val listenerSource = source as ListenerSource
                val target = dependency as ListenerTarget
                val options = flag as ListenerOptions
                slot.listener = CompositeListener(listenerSource, target, options)
                return IndexedAction(9, slot)
            }
            4 -> {
                val offsetRef = owner as FloatRef
                val consumer = source as ScrollConsumer
                val scrollScope = dependency as ScrollScope
                val stopCondition = flag as StopCondition
                val step = value as AnimationStep

                // Only the change since the last applied offset is passed to the consumer.
                val f = (step.valueState.getValue() as Number).toFloat() - offsetRef.value
                if (!FloatChecks.isNearZero(f)) {
                    val velExc = consumer.consume(scrollScope, f)
                    val velInc = f - velExc
                    // If the consumer took less than the delta offered, the step is cancelled and
                    // the offset is not advanced.
                    if (!FloatChecks.isNearZero(velInc)) {
                        step.cancel()
                        return Unit
                    }
                    offsetRef.value += f
                }
                if (stopCondition.accept(offsetRef.value) as Boolean) {
                    step.cancel()
                }
                return Unit
            }
            5 -> {
                val valueState = owner as MutableState
                val clearedState = source as MutableState
                val messageState = dependency as MutableState
                val busyState = flag as MutableState
                val s = value as String
                valueState.setValue(s)
                clearedState.setValue(null)
                messageState.setValue(null)
                busyState.setValue(false)
                return Unit
            }
            6 -> {
                val executor = owner as ExecutorService
                val taskCallback = source as TaskCallback
                val state = flag as AtomicBoolean
                val callback = dependency as Callback2
                val context = value as Context

                val holder = ChannelHolder(context)
                val cache = LoaderCache.INSTANCE
                // The shared pending load is created once and reused by later calls.
                val pending = synchronized(cache.lock) {
                    var current = cache.pending
                    if (current == null) {
                        val task = LoaderTask(context)
                        current = FutureSupport.future(IndexedCallable(cache, 5, task))
                        cache.pending = current
                    }
                    current
                }
                val function = ContextFunction(19, context)
                val wrapped = WrappedFunction(7, function)
                val direct = ExecutorSupport.direct()
                val future = FutureTransforms.transform(pending, TransformFunction(9, wrapped), direct)
                val handler = ResultHandler(future, holder, executor, taskCallback, state, callback, 1)
                // The result handler runs on the main executor of the context, and the holder is
                // returned at once.
                future.addListener(handler, ContextExecutors.mainExecutor(context))
                return holder
            }
            7 -> {
                val context = owner as Context
                val recipients = source as IndexSet
                val messageState = dependency as MutableState
                val busyState = flag as MutableState
                val input = value as String
                try {
                    val m = RecipientParser.DEFAULT
                    val parsed = RecipientParser.parse(input, AppContextFactory.fromContext(context))
                    // Parse failures are caught and shown as a message. busyState is cleared
                    // whether or not parsing succeeded.
                    val recipient = ParsedRecipient.copyWith(parsed, null, StoredRecipientSource.QR_SCAN, 47)
                    recipients.add(RecipientEntry(recipient))
                    messageState.setValue(null)
                } catch (e: Exception) {
                    messageState.setValue(ErrorMessages.describe(context, e, R.string.files_picker_parse_failed))
                }
                busyState.setValue(false)
                return Unit
            }
            8 -> {
                val context = owner as Context
                val vault = source as com.velnovia.app.vault.Vault
                val messageState = dependency as MutableState
                val busyState = flag as MutableState
                val recipient = value as StoredRecipient

                val type = recipient.type
                val key = when (type) {
                    StoredRecipientType.SSH_ED25519 -> {
                        val header = SshKeyCodec.HEADER
                        val decoded = Base64Codec.decode(recipient.publicKeyB64)
                        val wrapped = SshKeyCodec.wrapPublicKey(decoded)
                        ValuePair("ssh-ed25519", wrapped)
                    }
                    StoredRecipientType.SSH_RSA -> {
                        val decoded = Base64Codec.decode(recipient.publicKeyB64)
                        val text = String(decoded, TextCharsets.DEFAULT)
                        val trimmed = StringSupport.trim(text).toString()
                        // Empty pieces left by repeated spaces are dropped, so fields[1] is the
                        // second word, the base64 key.
                        val parts = StringSupport.split(trimmed, charArrayOf(' '))
                        
                        val fields = ArrayList<Any?>()
                        for (part in parts) {
                            if ((part as String).length > 0) {
                                fields.add(part)
                            }
                        }
                        
                        if (fields.size >= 2) {
                            val keyBytes = try {
                                Base64Codec.decode(fields[1] as String)
                            } catch (e: IllegalArgumentException) {
                                null
                            }
                            if (keyBytes != null) ValuePair("ssh-rsa", keyBytes) else null
                        } else null
                    }
                    else -> null
                }
                val signer = if (key != null) {
                    val keyType = key.first as String
                    val keyData = key.second as ByteArray
                    StoredSigner(IdGenerator.newId(), recipient.name, keyType, Base64Codec.encode(keyData), recipient.sshComment, StoredSignerSource.FROM_RECIPIENT, System.currentTimeMillis())
                } else null
                val message = if (signer == null) {
                    context.getString(R.string.sign_signers_recipient_unreadable)
                } else if (vault.addSigner(signer)) {
                    context.getString(R.string.sign_signers_added, recipient.name)
                } else {
                    context.getString(R.string.sign_signers_already_listed)
                }
                messageState.setValue(message)
                busyState.setValue(false)
                return Unit
            }
            9 -> {
                val vault = owner as com.velnovia.app.vault.Vault
                val scope = source as CoroutineScopeLike
                val context = dependency as Context
                val busyState = flag as MutableState
                val uri = value as Uri?
                if (uri != null) {
                    val formats = SignerFormats.ENTRIES
                    val signers = vault.signers
                    val allowedSigners = ArrayList<AllowedSigner>(CollectionSizes.sizeOrDefault(signers, 10))
                    for (signer in signers) {
                        allowedSigners.add((signer as StoredSigner).toAllowedSigner())
                    }
                    val sb = StringBuilder()
                    for (entry in allowedSigners) {
                        // Principals containing whitespace are quoted.
                        var principals = CollectionSupport.join(entry.principals, ",", null, null, null, 62)
                        var index = 0
                        while (index < principals.length) {
                            val char = principals[index]
                            // Quoting keeps a principal list that contains a space or tab as a
                            // single field on the line.
                            if (char == ' ' || char == '\t') {
                                principals = "\"".plus(principals).plus("\"")
                                break
                            }
                            index++
                        }
                        val cb = ChannelFactory.mutableListOfArray(arrayOf(principals))
                        val addition = entry.options
                        // Empty options and comments are left out so no blank fields appear on the
                        // line.
                        addition?.let { if (it.isNotEmpty()) cb.add(it) }
                        cb.add(entry.keyType)
                        cb.add(entry.publicKey)
                        val tail = entry.comment
                        tail?.let { if (it.isNotEmpty()) cb.add(it) }
                        val line = CollectionSupport.join(cb, " ", null, null, null, 62)
                        sb.append(line).append('\n')
                    }
                    val txt = sb.toString()
                    val task = IndexedTask(context, vault, uri, txt, busyState, null, 9)
                    Launcher.launch(scope, null, task, 3)
                }
                return Unit
            }
            else -> {
                val vault = owner as com.velnovia.app.vault.Vault
                val verifiedKey = source as VerifiedKey
                val messageState = dependency as MutableState
                val busyState = flag as MutableState
                val name = value as String
                val signer = StoredSigner(IdGenerator.newId(), name, verifiedKey.keyType, Base64Codec.encode(verifiedKey.keyBytes), null, StoredSignerSource.FROM_VERIFICATION, System.currentTimeMillis())
                val added = vault.addSigner(signer)
                // The name is shown only if the signer was added; otherwise the message is
                // cleared.
                val res = if (added) name else null
                messageState.setValue(res)
                busyState.setValue(false)
                return Unit
            }
        }
    }
}
