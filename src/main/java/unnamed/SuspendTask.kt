/*
 * Runs a family of suspending bodies as one resumable state machine: kind, fixed at construction,
 * chooses the body, and label records whether that body is starting (0) or resuming after its
 * single suspension point (1). A call to e asks o for a fresh instance and then drives it with
 * q(Unit). For kinds 0, 7 and 11, o binds the value it receives into first; for the other kinds it
 * copies the template's stored first, and it never advances the template itself. The slots first
 * to fifth hold each body's inputs. Kind 7 also parks values in first and second before
 * suspending, and kind 13 parks its key in first, so the resumed q can finish cleanup. Several
 * bodies hand one task to z8.I0 with oc0.Z and then publish the outcome, or a formatted error,
 * into kt1 holders.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredSigner
import com.velnovia.app.vault.StoredSignerSource
import com.velnovia.app.vault.Vault
import com.velnovia.app.vault.fromAllowedSigner
import java.nio.CharBuffer
import java.util.Arrays
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Several coroutine bodies share this class; kind selects the body an instance runs.
class SuspendTask : n33, ew0<Any?, Any?, Any?> {
    /**
     * Resume point: 0 on the first q call, and set to 1 just before the body's suspending call;
     * any other value makes q call o7.i with a message and return null.
     */
    var label: Int = 0

    /**
     * Selects the body q runs; values 0 through 12 have their own branch, and o rebuilds any other
     * value as 13, which q's final branch handles.
     */
    val kind: Int

    /**
     * Mutable so kind 7 can park its unregister handle here across the suspension; q reads this
     * slot but never writes it for any other kind.
     */
    var second: Any? = null

    /**
     * Set by every constructor and never reassigned; third and fifth below follow the same rule,
     * while first is also written by o and by kinds 7 and 13.
     */
    val fourth: Any?

    val third: Any?

    val fifth: Any?

    var first: Any? = null

    /**
     * Kind 7 input: the recomposer goes to third, target to fourth and holder to fifth; second
     * stays null until the running body stores its unregister handle there.
     */
    constructor(recomposer: if2, target: hf2, holder: jd, completion: e60<Any?>) : super(2, completion) {
        kind = 7
        third = recomposer
        fourth = target
        fifth = holder
    }

    /**
     * Used by o for kind 0 and for the fallback kind 13; first starts null, and o then sets it to
     * the scope for kind 0, while kind 13 later stores its key copy there.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, completion: e60<Any?>, kind: Int) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Copy constructor for kinds that carry all five slots; o uses it for kinds 1 to 6, 8 to 10
     * and 12, so first keeps the stored value and the argument o receives is dropped.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, completion: e60<Any?>, kind: Int) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Kind 11 input with a swap: handler is stored in fourth and callback in third, and o's kind
     * 11 branch reads them back in the same crossed order so each reaches the right parameter.
     */
    constructor(scope: g92, handler: fw0, callback: qv0<*, *>, target: ka2, completion: e60<Any?>) : super(2, completion) {
        kind = 11
        second = scope
        fourth = handler
        third = callback
        fifth = target
    }

    /**
     * Entry for a fresh run: the scope is cast to p70 and passed to o as the value, and the new
     * instance starts at label 0.
     */
    override fun e(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as p70
        val continuation = completion as e60<Any?>
        if (kind == 0) {
            (o(continuation, coroutineScope) as SuspendTask).q(Unit)
            // For kind 0, the first q run only ends by suspending or throwing, so reporting
            // COROUTINE_SUSPENDED matches what q returned.
            return COROUTINE_SUSPENDED
        }
        // Other kinds pass q's result through: the body's value, Unit, or COROUTINE_SUSPENDED if
        // the body suspended.
        return (o(continuation, coroutineScope) as SuspendTask).q(Unit)
    }

    /**
     * Builds a new instance per run, so label and the parked values in first and second never leak
     * between runs of the same template.
     */
    override fun o(completion: e60<Any?>, value: Any?): e60<Any?> {
        when (kind) {
            0 -> {
                val task = SuspendTask(second, third, fourth, fifth, completion, 0)
                task.first = value
                return task
            }
            7 -> {
                val task = SuspendTask(third as if2, fourth as hf2, fifth as jd, completion)
                task.first = value
                return task
            }
            11 -> {
                val task = SuspendTask(second as g92, fourth as fw0, third as qv0<*, *>, fifth as ka2, completion)
                task.first = value
                return task
            }
            // Value is ignored here, and any kind outside 0 to 12 is rebuilt as kind 13 with first
            // null.
            1, 2, 3, 4, 5, 6, 8, 9, 10, 12 -> return SuspendTask(first, second, third, fourth, fifth, completion, kind)
            else -> return SuspendTask(second, third, fourth, fifth, completion, 13)
        }
    }

    /**
     * Each branch follows one pattern. At label 0 it checks result with zx0.M, prepares its
     * inputs, sets label to 1 and makes one suspending call, returning COROUTINE_SUSPENDED if that
     * call did. When resumed at label 1, it checks the delivered result with zx0.M and runs the
     * remaining steps.
     */
    override fun q(result: Any?): Any? {
        when (kind) {
            // Kind 0 builds a request from host.X and fifth, publishes it into session.c, hands it
            // to host.a, and keeps it published only while suspended.
            0 -> {
                val session = fourth as xa
                val host = second as sb
                val state = label
                val failure: Throwable = if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        zx0.M(result)
                        // A resume never completes normally: after the result check it throws
                        // m10(0), which is caught as failure just like an error from host.a.
                        throw m10(0)
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    zx0.M(result)
                    val scope = first as p70
                    val inputMethodManager = q71(host.X)
                    val request = ej1(host.X, ua(fifth as yi1), inputMethodManager)
                    // When k13.a holds, a u0 block over the session and inputMethodManager is
                    // handed to z8.p0 with the scope before the request is published.
                    if (k13.a) {
                        z8.p0(scope, null, u0(session, inputMethodManager, null, 2), 3)
                    }
                    (third as qv0<Any?, Any?>?)?.g(request)
                    // session.c holds the request only during the suspension; whichever way
                    // failure arises, session.c is cleared before it is rethrown.
                    session.c = request
                    try {
                        label = 1
                        host.a(request, this)
                        return COROUTINE_SUSPENDED
                    } catch (e: Throwable) {
                        e
                    }
                }
                session.c = null
                throw failure
            }
            // Kind 1 collects a flow derived from the kt1 in second into a vx collector over
            // textState and the other three slots. lo1.i0(textState) runs like a finally block:
            // after normal completion, after an error while building or collecting the flow, and
            // after a resumed result fails its check.
            1 -> {
                val textState = first as dj1
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        zx0.M(result)
                    } catch (e: Throwable) {
                        lo1.i0(textState)
                        throw e
                    }
                } else {
                    zx0.M(result)
                    try {
                        val source = s5(second as kt1<*>, 3)
                        val flow = rf2(2, rb0(source, null))
                        val collector = vx(textState, third as d93, fourth as q83, fifth as n51, 1)
                        label = 1
                        if (flow.d(collector, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        lo1.i0(textState)
                        throw e
                    }
                }
                lo1.i0(textState)
                return Unit
            }
            // Kind 2 maps the selection value through offsetMapping, picks a rectangle from the
            // layout result and passes it to requester.a.
            2 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zx0.M(result)
                } else {
                    zx0.M(result)
                    val requester = first as bq
                    val value = second as y83
                    val delegate = (third as dj1).a
                    val layoutResult = (fourth as n93).a
                    val offsetMapping = fifth as fx1
                    label = 1
                    val offset = offsetMapping.k(u93.e(value.b))
                    // Rect choice with a text length of 5: offset 3 uses b(3), while offset 5 is
                    // past the last character, so b(4) is used. Only offset 0 with an empty text
                    // reaches the fallback.
                    val rect = if (offset < layoutResult.a.a.Y.length) {
                        layoutResult.b(offset)
                    } else if (offset != 0) {
                        layoutResult.b(offset - 1)
                    } else {
                        val size = p73.b(delegate.b, delegate.g, delegate.h)
                        // The fallback of2 gets 0, 0, 1 and the low 32 bits of the packed p73.b
                        // result as a float; a packed value whose low half is 48 gives 48.0.
                        of2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    if (requester.a(rect, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Kind 3 runs a UriPairTask over the two Uris in second and third and writes its
            // String result to message. An Exception becomes the files_decrypt_extract_failed
            // text, and busy is set false once the task has ended, whether it succeeded or failed.
            3 -> {
                val message = fourth as kt1<Any?>
                val context = first as Context
                val busy = fifth as kt1<Boolean>
                val state = label
                var value = result
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    zx0.M(result)
                }
                try {
                    try {
                        // On resume, the result check sits inside the inner try, so an Exception
                        // delivered from the background task becomes the error message instead of
                        // escaping; at label 0, the check happened above, outside it.
                        if (state != 0) {
                            zx0.M(result)
                        } else {
                            val task = UriPairTask(context, second as Uri, third as Uri, null, 2)
                            label = 1
                            value = z8.I0(oc0.Z, task, this)
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        message.value = value as String
                    } catch (e: Exception) {
                        message.value = ErrorMessages.format(context, e, R.string.files_decrypt_extract_failed)
                    }
                } catch (e: Throwable) {
                    // Catches Throwables the inner catch lets through, including one raised while
                    // formatting the message, so busy is still cleared before rethrowing.
                    BusyFlag.set(busy, false)
                    throw e
                }
                BusyFlag.set(busy, false)
                return Unit
            }
            // Kind 4 reads the list in second with a ListReadTask; as in kind 3, an Exception,
            // including a failed resume result, becomes the read-failed message in fifth.
            4 -> {
                val context = first as Context
                val state = label
                var value = result
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    zx0.M(result)
                }
                try {
                    if (state != 0) {
                        zx0.M(result)
                    } else {
                        val task = ListReadTask(second as List<*>, context, null, 3)
                        label = 1
                        value = z8.I0(oc0.Z, task, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // The files go to third. fourth becomes EncryptStep.MODE for two or more files
                    // and CONFIGURE otherwise, so an empty list and a single-entry list both lead
                    // to CONFIGURE.
                    val files = value as List<*>
                    (third as kt1<Any?>).value = files
                    (fourth as kt1<Any?>).value = if (files.size > 1) EncryptStep.MODE else EncryptStep.CONFIGURE
                } catch (e: Exception) {
                    (fifth as kt1<Any?>).value = ErrorMessages.format(context, e, R.string.files_encrypt_read_failed)
                }
                return Unit
            }
            // Kind 5 returns the KeystoreSigner result for alias over the bytes in third, with
            // namespace fifth.
            5 -> {
                val alias = first as String
                val state = label
                var value = result
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zx0.M(result)
                } else {
                    zx0.M(result)
                    // Aliases that need no authentication are signed at once, and the result is
                    // returned without suspending, leaving label at 0.
                    if (!KeystoreSigner.requiresAuthentication(alias)) {
                        val data = third as ByteArray
                        return KeystoreSigner.sign(alias, fifth as String, data)
                    }
                    // Otherwise the prompt path uses the activity from second, the
                    // core_prompt_sign_title string and the name of the StoredIdentity in fourth;
                    // the resumed call returns the delivered value unchanged.
                    val activity = (second as ActivityHolder).activity
                    val data = third as ByteArray
                    val title = activity.getString(R.string.core_prompt_sign_title)
                    val name = (fourth as StoredIdentity).name
                    val namespace = fifth as String
                    label = 1
                    value = KeystoreSigner.signWithPrompt(activity, alias, data, title, name, namespace, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return value
            }
            // Kind 6 generates an identity through an ActivityAction over the HostActivity in
            // first, always with the namespace ssh:.
            6 -> {
                val state = label
                var value = result
                if (state != 0) {
                    if (state == 1) {
                        zx0.M(result)
                    } else {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    zx0.M(result)
                    val actions = ActivityAction(first as HostActivity, 26)
                    // The Boolean in second picks the algorithm: true gives ECDSA_P256, false
                    // gives ED25519.
                    val algorithm = if ((second as kt1<*>).value as Boolean) KeyAlgorithm.ECDSA_P256 else KeyAlgorithm.ED25519
                    var name = y03.u0((third as kt1<*>).value as String).toString()
                    val context = fourth as Context
                    // A name for which y03.f0 holds after y03.u0 is replaced by
                    // identities_default_name_security; the comment in fifth becomes null under
                    // the same y03.f0 test, but without y03.u0 applied.
                    if (y03.f0(name)) {
                        name = context.getString(R.string.identities_default_name_security)
                    }
                    val rawComment = (fifth as kt1<*>).value as String
                    val comment = if (y03.f0(rawComment)) null else rawComment
                    label = 1
                    // The result is returned as is, so COROUTINE_SUSPENDED from generateIdentity
                    // propagates; on resume the delivered value is returned, and an unknown label
                    // returns null.
                    value = actions.generateIdentity(name, algorithm, "ssh:", comment, this)
                }
                return value
            }
            // Kind 7 records a job as the recomposer's running job, runs the w0 block over fourth
            // and fifth through gp.x, and undoes the registration afterwards.
            7 -> {
                val recomposer = third as if2
                val state = label
                val job: fb1
                val unregister: l4
                if (state == 0) {
                    zx0.M(result)
                    job = rx0.O((first as p70).j())
                    // Under recomposer.c, a stored close cause e is rethrown, a state whose ef2
                    // order is at or before ShuttingDown is refused, and a run is refused while d
                    // is already set; only then is the job recorded and y() called.
                    synchronized(recomposer.c) {
                        val closeCause = recomposer.e
                        if (closeCause != null) {
                            throw closeCause
                        }
                        if ((recomposer.u.value as ef2).compareTo(ef2.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (recomposer.d != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        recomposer.d = job
                        recomposer.y()
                    }
                    // An so3 observer over the recomposer is appended to xx2.h under the xx2.c
                    // lock, and l4(8, observer) is the handle whose e() is called whichever way
                    // the try below ends.
                    val applyObserver = so3(11, recomposer)
                    xx2.e(xx2.a)
                    synchronized(xx2.c) {
                        xx2.h = d00.O0(xx2.h, applyObserver)
                    }
                    unregister = l4(8, applyObserver)
                    val info = recomposer.y
                    // Add this recomposer to the shared set of running recomposers.
                    do {
                        val running = if2.z
                        val current = running.value as y62
                        val end = l5.T0
                        val links = current.Z
                        // Three cases: info already present leaves the value unchanged; an empty
                        // set gets info with l5.T0 on both sides; otherwise the old last entry
                        // keeps its first link but gets info as its second, and info gets the old
                        // last and l5.T0. The loop retries until the value is unchanged or
                        // running.i accepts the swap from current to updated.
                        val updated = if (links.containsKey(info)) {
                            current
                        } else if (current.isEmpty()) {
                            y62(info, info, links.a(info, vk1(end, end)))
                        } else {
                            val last = current.Y
                            val link = links.get(last) as vk1
                            y62(current.X, info, links.a(last, vk1(link.a, info)).a(info, vk1(last, end)))
                        }
                    } while (current !== updated && !running.i(current, updated))
                } else {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resumed run: job and unregister come back from first and second, where they
                    // were parked before the suspension.
                    unregister = second as l4
                    job = first as fb1
                }
                try {
                    if (state == 0) {
                        // Each composition returned by recomposer.D() under the lock gets t()
                        // before the block runs.
                        val compositions = synchronized(recomposer.c) {
                            recomposer.D()
                        }
                        val size = compositions.size
                        for (i in 0 until size) {
                            (compositions[i] as z30).t()
                        }
                        val block = w0(fourth as hf2, fifth as jd, null, 9)
                        // job and unregister are parked in first and second before suspending,
                        // because the resumed q needs them for the cleanup below.
                        first = job
                        second = unregister
                        label = 1
                        if (gp.x(block, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        zx0.M(result)
                    }
                } catch (e: Throwable) {
                    // Cleanup mirrors the normal exit: d is cleared only if it still holds this
                    // run's job, so a different value is left alone; then y() and q41.d run with
                    // recomposer.y.
                    unregister.e()
                    synchronized(recomposer.c) {
                        if (recomposer.d === job) {
                            recomposer.d = null
                        }
                        recomposer.y()
                    }
                    q41.d(recomposer.y)
                    throw e
                }
                unregister.e()
                synchronized(recomposer.c) {
                    if (recomposer.d === job) {
                        recomposer.d = null
                    }
                    recomposer.y()
                }
                q41.d(recomposer.y)
                return Unit
            }
            // Kind 8 reads a PickedFile from the Uri in fourth with no error handling, so failures
            // propagate. On success the file goes to fifth, the Vault in first gets fileSelected
            // set, and second.U receives the name plus .sig, so notes.txt yields notes.txt.sig.
            8 -> {
                val state = label
                var value = result
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zx0.M(result)
                } else {
                    zx0.M(result)
                    val task = UriReadTask(third as Context, fourth as Uri, null, 4)
                    label = 1
                    value = z8.I0(oc0.Z, task, this)
                    if (value === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val file = value as PickedFile
                (fifth as kt1<Any?>).value = file
                (first as Vault).fileSelected = true
                (second as xn1).U(file.name + ".sig")
                return Unit
            }
            // Kind 9 writes the String in fourth to the Uri in third with a UriTextWriteTask; as
            // in kind 3, an Exception, including a failed resume result, becomes the export-failed
            // message.
            9 -> {
                val vault = second as Vault
                val message = fifth as kt1<Any?>
                val context = first as Context
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    zx0.M(result)
                }
                try {
                    if (state != 0) {
                        zx0.M(result)
                    } else {
                        val task = UriTextWriteTask(context, third as Uri, fourth as String, null, 1)
                        label = 1
                        if (z8.I0(oc0.Z, task, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    val resources = context.resources
                    // The signer count is read after the write finishes and is used both to pick
                    // the plural form and as its format argument; 3 signers select the form for 3
                    // and show 3.
                    val count = vault.signers.size
                    message.value = resources.getQuantityString(R.plurals.signers_exported, count, vault.signers.size)
                } catch (e: Exception) {
                    message.value = ErrorMessages.format(context, e, R.string.sign_signers_export_failed)
                }
                return Unit
            }
            // Kind 10 reads text from the Uri in third and parses it with AllowedSignersParser; an
            // Exception from reading, parsing or converting goes to the error holder in fourth.
            10 -> {
                val error = fourth as kt1<Any?>
                val context = first as Context
                val state = label
                var value = result
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    zx0.M(result)
                }
                try {
                    if (state != 0) {
                        zx0.M(result)
                    } else {
                        val task = UriReadTask(context, third as Uri, null, 5)
                        label = 1
                        value = z8.I0(oc0.Z, task, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    val text = value as String
                    val entries = AllowedSignersParser.parse(text)
                    // A file with no parsed entries only sets the none-in-file error and leaves
                    // fifth untouched.
                    if (entries.isEmpty()) {
                        error.value = context.getString(R.string.sign_signers_none_in_file)
                    } else {
                        val signers = (second as Vault).signers
                        // existing comes from la1.I over the vault's current signers and is passed
                        // to every fromAllowedSigner call; the list's initial capacity comes from
                        // e00.y0(entries, 10).
                        val existing = la1.I(signers).c
                        val imported = ArrayList<Any?>(e00.y0(entries, 10))
                        // The SignerImport built after the loop carries
                        // AllowedSignersText.countEntries(text) minus the parsed count, so 5
                        // counted with 3 parsed gives 2, together with one converted signer per
                        // parsed entry.
                        val size = entries.size
                        var i = 0
                        while (i < size) {
                            val entry = entries[i] as AllowedSignerEntry
                            i++
                            imported.add(StoredSigner.fromAllowedSigner(entry, StoredSignerSource.IMPORT_ALLOWED_SIGNERS, existing))
                        }
                        (fifth as kt1<Any?>).value = SignerImport(AllowedSignersText.countEntries(text) - entries.size, imported)
                    }
                } catch (e: Exception) {
                    error.value = ErrorMessages.format(context, e, R.string.sign_signers_import_failed)
                }
                return Unit
            }
            // Kind 11 builds a k53 from the scope in first and the handler, callback and target in
            // fourth, third and fifth, then passes it to wt0.j with the g92 in second; Unit
            // follows once that call completes.
            11 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    zx0.M(result)
                } else {
                    zx0.M(result)
                    val scope = first as p70
                    val pointerScope = second as g92
                    val handler = k53(scope, fourth as fw0, third as qv0<*, *>, fifth as ka2, null)
                    label = 1
                    if (wt0.j(pointerScope, handler, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Kind 12 writes the bytes in third to target and publishes the Uri in fourth on
            // success; as in kind 3, an Exception, including a failed resume result, becomes the
            // save-error text in fifth.
            12 -> {
                val target = first as Uri
                val context = second as Context
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                } else {
                    zx0.M(result)
                }
                try {
                    if (state != 0) {
                        zx0.M(result)
                    } else {
                        val task = UriBytesWriteTask(context, target, third as ByteArray, null, 1)
                        label = 1
                        if (z8.I0(oc0.Z, task, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    (fourth as kt1<Any?>).value = target
                } catch (e: Exception) {
                    (fifth as kt1<Any?>).value = ErrorMessages.format(context, e, R.string.identities_transfer_error_save)
                }
                return Unit
            }
            else -> {
                // Kind 13 runs a SecretUpdateTask for the chars in third under mode, which is
                // compared with pin and password. Once the try blocks are entered, every exit
                // other than suspension passes chars to ri.g0 with a zero char, clears the entry
                // and sets working false.
                val chars = third as CharArray
                val mode = fourth as String
                val viewModel = second as SecurityViewModel
                val state = label
                var key: ByteArray? = null
                var vault: Vault? = null
                if (state != 0) {
                    if (state != 1) {
                        o7.i("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    key = first as ByteArray
                } else {
                    // Only the first run marks the view model working, captures the vault and
                    // clears the message; a resumed run leaves vault null and never reads it.
                    zx0.M(result)
                    SecurityViewModel.setWorking(viewModel, true)
                    vault = viewModel.vault
                    viewModel.showMessage(null)
                }
                var failure: Exception? = null
                try {
                    try {
                        if (state != 0) {
                            // Resumed run: if the delivered result fails its check, the parked key
                            // still goes to ri.f0 before the error moves on.
                            try {
                                zx0.M(result)
                            } catch (e: Throwable) {
                                ri.f0(key)
                                throw e
                            }
                        } else {
                            // The policy check gets a CharBuffer wrapping chars, so no second copy
                            // of the secret is made; a returned message aborts with
                            // UserMessageException.
                            val policyError = SecretPolicy.validate(viewModel.application, CharBuffer.wrap(chars), mode)
                            if (policyError != null) {
                                throw UserMessageException(policyError)
                            }
                            // With a duress secret present, mode must equal the stored kind, with
                            // a null kind treated as password; otherwise the message to remove the
                            // duress secret first is chosen by secretResource in its PIN or
                            // password wording.
                            if (vault!!.hasDuressSecret()) {
                                val storedKind = vault.secretKind()
                                if (mode != (storedKind ?: "password")) {
                                    throw UserMessageException(viewModel.text(viewModel.secretResource(R.string.core_remove_duress_first_pin,
                                            R.string.core_remove_duress_first_password)))
                                }
                            }
                            // The master key is copied, so the later ri.f0 calls receive the copy
                            // and never the vault's own array; a missing key ends with the
                            // unlock-first message.
                            val storedKey = vault.masterKey
                            if (storedKey != null) {
                                key = Arrays.copyOf(storedKey, storedKey.size)
                            }
                            if (key == null) {
                                throw UserMessageException(viewModel.text(R.string.core_unlock_vault_first))
                            }
                            try {
                                val task = SecretUpdateTask(viewModel, chars, key, mode, null, 6)
                                // The key copy is parked in first before suspending, so the
                                // resumed run can still pass it to ri.f0.
                                first = key
                                label = 1
                                if (z8.I0(oc0.Z, task, this) === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } catch (e: Throwable) {
                                ri.f0(key)
                                throw e
                            }
                        }
                        // Reached on success of either path; reload(false) runs only after the key
                        // copy has gone to ri.f0.
                        ri.f0(key)
                        viewModel.reload(false)
                    } catch (e: Exception) {
                        // Any Exception from the steps above is kept and shown below instead of
                        // rethrown; other Throwables take the outer path.
                        failure = e
                    }
                } catch (e: Throwable) {
                    ri.g0(chars, '\u0000')
                    viewModel.clearEntry()
                    viewModel.working.value = false
                    throw e
                }
                if (failure != null) {
                    try {
                        // The failure wording follows mode: pin selects the PIN text, and any
                        // other mode selects the password text.
                        val messageRes = if (mode == "pin") R.string.core_secret_set_failed_pin
                                else R.string.core_secret_set_failed_password
                        viewModel.showMessage(ErrorMessages.format(viewModel.application, failure, messageRes))
                    } catch (e: Throwable) {
                        ri.g0(chars, '\u0000')
                        viewModel.clearEntry()
                        viewModel.working.value = false
                        throw e
                    }
                    ri.g0(chars, '\u0000')
                    viewModel.clearEntry()
                    viewModel.working.value = false
                    return Unit
                }
                // Only the success path calls a() on the vt2 in fifth, after the same cleanup as
                // the failure path.
                ri.g0(chars, '\u0000')
                viewModel.clearEntry()
                viewModel.working.value = false
                (fifth as vt2).a()
                return Unit
            }
        }
    }
}
