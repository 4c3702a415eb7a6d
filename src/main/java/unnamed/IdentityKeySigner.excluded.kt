// Holds IdentityKeySigner's library members (R8 merge: ZXing PDF417 ModulusPoly, SavedStateRegistry, fragment
// lifecycle dispatcher, CameraX futures/quirks, Compose savers, layout dispatch), kept out of the build.
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.graphics.SurfaceTexture
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.Surface
import android.view.animation.Animation
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import com.velnovia.app.R
import com.velnovia.app.vault.StoredIdentity
import com.velnovia.app.vault.StoredIdentityType
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.SecureRandom
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.regex.Matcher
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Each instance takes on one of several unrelated roles, chosen by the constructor that builds it;
 * `kind` records the role, and the untyped slots `primary` and `secondary` hold that role's state.
 * Every method casts those slots to the types its own role needs, so calling a method meant for
 * another role throws ClassCastException. Kind 11 is a polynomial over a GaloisField, with
 * coefficients stored highest degree first; its arithmetic methods always return new instances or
 * shared ones and never change an existing one. The SavedStateRegistryHolder methods need an
 * order: restoreState runs first, then consumeRestoredStateForKey, while saveState and
 * registerProvider share the registry lock. Kind 1 passes fragment lifecycle events on to the
 * parent manager, and the companion walks a layout tree to deliver positioning callbacks.
 */
class IdentityKeySigner : Comparer, ObserverRegistry, SuspendProcessor, OperationListener, CancelHandle, ItemListProvider,
    ValueResolver {

    /**
     * Kind 24 also keeps, in secondary, a nested kind-23 instance over the same registry. Any
     * other kind given here stores only the registry and sets no secondary.
     */
    constructor(registry: SavedStateRegistryHolder, kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                primary = registry
                secondary = IdentityKeySigner(registry, 23)
            }
            else -> primary = registry
        }
    }

    /**
     * Kind 1 dispatcher: secondary starts as an empty copy-on-write list, which each dispatch
     * method iterates after it has forwarded the event to the parent manager.
     */
    constructor(fragmentManager: FragmentRegistry) {
        kind = 1
        primary = fragmentManager
        secondary = CopyOnWriteArrayList<Any?>()
    }

    /** Polynomial over [point]; leading zero coefficients are dropped, an all-zero polynomial keeps a single 0. */
    constructor(point: GaloisField, seed: IntArray) {
        kind = 11
        val field = point
        val coeffs = seed
        // An empty coefficient array is never stored; this branch always ends by throwing after
        // Checks.invalidArgument.
        if (coeffs.size == 0) {
            Checks.invalidArgument()
            throw NullPointerException()
        } else {
            primary = field
            var coefficients = coeffs.size
            // Leading zeros are stripped, so the first element is nonzero unless the polynomial is
            // zero. For example, [0,0,3,1] gives firstNonZero = 2 and stores [3,1], which is 3x +
            // 1. [0,0] becomes [0], and a lone [0] skips this branch because size > 1 fails.
            if (coefficients > 1 && coeffs[0] == 0) {
                var firstNonZero = 1
                while (firstNonZero < coefficients && coeffs[firstNonZero] == 0) {
                    firstNonZero++
                }
                if (firstNonZero == coefficients) {
                    secondary = intArrayOf(0)
                } else {
                    val ncoeffs = IntArray(coefficients - firstNonZero)
                    System.arraycopy(coeffs, firstNonZero, ncoeffs, 0, ncoeffs.size)
                    secondary = ncoeffs
                }
            } else {
                // The caller's array is stored by reference, so later writes to seed change this
                // polynomial.
                secondary = coeffs
            }
            return
        }
    }

    /**
     * Kind 3: getValue later reads the wrapped value by casting secondary to LazyValue.
     */
    constructor(node: LayoutTreeNode, details: NodeDetails) {
        kind = 3
        primary = node
        secondary = StdHelpers.lazyValue(details)
    }

    /**
     * Kind 19: marker is accepted but not kept.
     */
    constructor(source: EntrySource, config: EntryConfig, marker: EntryMarker?) {
        kind = 19
        primary = source
        secondary = config
    }

    /**
     * Kind 16: the helper starts at 0, and cancel checks it before it calls onCancel.
     */
    constructor(target: CancelTarget) {
        kind = 16
        primary = target
        secondary = AtomicHelper(0)
    }

    /**
     * Kind 18: primary is whatever the device quirk lookup returns for
     * ExtraSupportedOutputSizeQuirk, and secondary holds a per-camera quirk source for cameraId.
     */
    constructor(cameraId: String) {
        kind = 18
        primary = DeviceQuirksHolder.quirks.get(ExtraSupportedOutputSizeQuirk::class.java)
        secondary = CameraQuirkSource(cameraId, 1)
    }

    /**
     * Kind 4: the applier supplies the keyOf used by compare and prune, and the count map is
     * scratch space that prune clears on every call.
     */
    constructor(applier: TextDirectionApplier) {
        kind = 4
        primary = applier
        secondary = ObjectCountMap()
    }


    /**
     * Both kind-0 constructors are told apart only by which slot is non-null: this one keeps the
     * view Animation in primary.
     */
    constructor(ad: Animation) {
        kind = 0
        primary = ad
        secondary = null
    }

    /**
     * This one wraps the single Animator in a new AnimatorSet, kept in secondary, and leaves
     * primary null.
     */
    constructor(c: Animator) {
        kind = 0
        primary = null
        secondary = AnimatorSet().apply { play(c) }
    }

    /**
     * Kind 6 sets up the observer map used by addObserver and removeObserver. Kinds 12, 14 and 22
     * get paired empty containers, and kind 15 gets a 16-slot vector in primary. Any other kind
     * sets neither slot here.
     */
    constructor(kind2: Int) {
        kind = kind2
        when (kind2) {
            6 -> {
                primary = ObservedLiveValue()
                secondary = HashMap<Any?, Any?>()
            }
            12 -> {
                primary = IndexedSlots(0)
                secondary = IndexedSlots(0)
            }
            14 -> {
                primary = TrackingList()
                secondary = TrackingList()
            }
            15 -> primary = ItemVector(arrayOfNulls<LayoutTreeNode>(16))
            22 -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            else -> {
            }
        }
    }

    /**
     * Returns the coefficient of x^i. Because the array is stored highest degree first, it reads
     * index size-1-i. For [3,1], meaning 3x + 1, evaluate(0) is 1 and evaluate(1) is 3. An i above
     * degree() runs past the start of the array and throws.
     */
    fun evaluate(i: Int): Int {
        val coefficients = secondary as IntArray
        return coefficients[coefficients.size - 1 - i]
    }

    /**
     * The constructor strips leading zeros, so this is the true degree; the zero polynomial [0]
     * reports 0.
     */
    fun degree(): Int {
        return (secondary as IntArray).size - 1
    }

    /**
     * Valid only for kind 3, whose secondary the constructor fills from the node details.
     */
    fun getValue(): NodeDetails {
        return (secondary as LazyValue).value as NodeDetails
    }

    /**
     * primary must hold a Matcher whose last match succeeded; otherwise Matcher.start throws
     * IllegalStateException.
     */
    fun range(): IndexRange {
        val matcher = primary as Matcher
        return StdHelpers.rangeUntil(matcher.start(), matcher.end())
    }

    /**
     * Checking only the leading coefficient is enough because, after normalization, [0] is the
     * only array that starts with 0.
     */
    fun isZero(): Boolean {
        return (secondary as IntArray)[0] == 0
    }

    /**
     * Scalar 0 returns the field's shared zero polynomial, and scalar 1 returns this same
     * instance, not a copy. For any other scalar, each coefficient is multiplied in the field, and
     * the new array is normalized by the constructor.
     */
    fun multiplyByScalar(scalar: Int): IdentityKeySigner {
        val coefficients = secondary as IntArray
        val field = primary as GaloisField
        if (scalar == 0) {
            return field.zero
        }
        if (scalar == 1) {
            return this
        }
        val size = coefficients.size
        val product = IntArray(size)
        for (i in 0 until size) {
            product[i] = field.multiply(coefficients[i], scalar)
        }
        return IdentityKeySigner(field, product)
    }

    /**
     * Schoolbook convolution: the product of terms i and j is added into slot i+j, so the result
     * has size + otherSize - 1 slots. For example, [1,1] times [1,2], which is (x+1)(x+2), fills
     * [1, 1+2, 2] using the field's add. If either factor is zero, the result is the field's zero.
     * If the fields differ, Failures.illegalArgument is called and null is returned.
     */
    fun multiply(other: IdentityKeySigner): IdentityKeySigner? {
        val field = primary as GaloisField
        if (field == other.primary as GaloisField) {
            if (!isZero() && !other.isZero()) {
                val coefficients = secondary as IntArray
                val size = coefficients.size
                val otherCoefficients = other.secondary as IntArray
                val otherSize = otherCoefficients.size
                val product = IntArray(size + otherSize - 1)
                for (i in 0 until size) {
                    val coefficient = coefficients[i]
                    for (j in 0 until otherSize) {
                        val index = i + j
                        product[index] = field.add(product[index], field.multiply(coefficient, otherCoefficients[j]))
                    }
                }
                return IdentityKeySigner(field, product)
            }
            return field.zero
        }
        Failures.illegalArgument("ModulusPolys do not have same ModulusGF field")
        return null
    }

    /**
     * Negates each coefficient of other and then adds the result through copyWithOffset. If other
     * is zero, this instance is returned unchanged.
     */
    fun subtract(other: IdentityKeySigner): IdentityKeySigner? {
        if ((primary as GaloisField) == (other.primary as GaloisField)) {
            if (other.isZero()) {
                return this
            }
            val otherCoefficients = other.secondary as IntArray
            val size = otherCoefficients.size
            val negated = IntArray(size)
            var i = 0
            while (true) {
                val field = other.primary as GaloisField
                if (i >= size) {
                    return copyWithOffset(IdentityKeySigner(field, negated))
                }
                val coefficient = otherCoefficients[i]
                // Negation modulo 929.
                negated[i] = (929 - coefficient) % 929
                i++
            }
        }
        Failures.illegalArgument("ModulusPolys do not have same ModulusGF field")
        return null
    }

    /**
     * Scans the providers map under the registry lock and returns the provider registered under
     * the SavedStateHandlesProvider key, or null when there is none.
     */
    fun tryGetDialog(): SavedStateProvider? {
        val registry = primary as SavedStateRegistryHolder
        synchronized(registry.lock) {
            for ((key, value) in registry.providers) {
                val provider = value as SavedStateProvider
                if (key == "androidx.lifecycle.internal.SavedStateHandlesProvider") {
                    return provider
                }
            }
            return null
        }
    }

    /** Restores the saved bundle at most once, and only while the owner is not yet started. */
    fun restoreState(bundle: Bundle?) {
        val registry = primary as SavedStateRegistryHolder
        val owner = registry.owner
        if (!registry.attached) {
            registry.performAttach()
        }

        if (owner.lifecycle.currentState.compareTo(LifecycleStage.STARTED) < 0) {
            if (!registry.restored) {
                var restored: Bundle? = null
                if (bundle != null && bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    restored = SavedStateReader.requireBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
                }
                registry.restoredState = restored
                registry.restored = true
            } else {
                Failures.illegalState("SavedStateRegistry was already restored.")
            }
        } else {
            Checks.invalidStateWith(owner.lifecycle.currentState, "performRestore cannot be called when owner is ")
        }
    }

    /** Writes the still-unconsumed restored state and every registered provider's state into [outBundle]. */
    fun saveState(outBundle: Bundle) {
        val registry = primary as SavedStateRegistryHolder
        val bundle = CommonUtils.bundleOf(*arrayOf())
        val restored = registry.restoredState
        if (restored != null) {
            bundle.putAll(restored)
        }

        synchronized(registry.lock) {
            for ((key, value) in registry.providers) {
                val provider = value as SavedStateProvider
                bundle.putBundle(key, provider.saveState())
            }
        }
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

    /** `registerSavedStateProvider(key, provider)`. Rejects collisions. */
    fun registerProvider(key: String, provider: SavedStateProvider) {
        val registry = primary as SavedStateRegistryHolder
        synchronized(registry.lock) {
            if (registry.providers.containsKey(key)) {
                throw IllegalArgumentException("SavedStateProvider with the given key is already registered")
            }
            registry.providers[key] = provider
        }
    }

    /**
     * `consumeRestoredStateForKey(key)`. Returns the restored state for [key] once and removes it.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        val registry = primary as SavedStateRegistryHolder
        if (!registry.restored) {
            o7Message()
            return null
        } else {
            var bundle = registry.restoredState
            if (bundle == null) {
                return null
            }
            var data: Bundle? = null
            if (bundle.containsKey(key)) {
                data = SavedStateReader.requireBundle(key, bundle)
            }
            bundle.remove(key)
            if (bundle.isEmpty) {
                registry.restoredState = null
            }
            return data
        }
    }

    /**
     * This is the failure raised when consumeRestoredStateForKey runs before restoreState has
     * marked the registry restored.
     */
    private fun o7Message() {
        Failures.illegalState("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state")
    }

    /** Schedules [SavedStateController] to be recreated; it must have a no-argument constructor. */
    fun enableSetup() {
        val registry = primary as SavedStateRegistryHolder
        if (registry.allowingSavingState) {
            val holder = secondary as ClassesToRestoreProvider?
            secondary = holder ?: ClassesToRestoreProvider(this)
            try {
                SavedStateController::class.java.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw IllegalArgumentException(
                    "Class " + SavedStateController::class.java.simpleName +
                        " must have default constructor in order to be automatically recreated", e
                )
            }
            val provider = secondary as ClassesToRestoreProvider?
            if (provider != null) {
                provider.classes.add(SavedStateController::class.java.name)
            }
        } else {
            Failures.illegalState("Can not perform this action after onSaveInstanceState")
        }
    }


    /**
     * Map changes happen under the map's own lock. A replaced adapter is deactivated before the
     * new one is stored, and the swap of the old adapter (possibly null) for the new one is posted
     * to the main-thread executor rather than run inline. The observer must also be a
     * ValueObserver, or the cast throws.
     */
    override fun addObserver(executor: Executor, observer: StateObserver) {
        synchronized(secondary as HashMap<*, *>) {
            val observers = secondary as HashMap<StateObserver, ObserverAdapter>
            val previous = observers[observer]
            if (previous != null) {
                previous.active.set(false)
            }
            val adapter = ObserverAdapter(executor, observer as ValueObserver)
            observers[observer] = adapter
            CommonUtils.mainThreadExecutor().execute(ObserverSwapTask(this, previous, adapter, 8))
        }
    }

    /**
     * An unregistered observer is a no-op. For a registered one, the adapter's active flag is
     * cleared under the lock right away, before the removal task reaches the main thread.
     */
    override fun removeObserver(observer: StateObserver) {
        synchronized(secondary as HashMap<*, *>) {
            val adapter = (secondary as HashMap<StateObserver, ObserverAdapter>).remove(observer)
            if (adapter != null) {
                adapter.active.set(false)
                CommonUtils.mainThreadExecutor().execute(ObserverRemoveTask(this, 17, adapter))
            }
        }
    }

    /**
     * The wrapped provider is always asked with a null key. When the reader has no current group
     * (current < 0), its list is returned as is; otherwise the current group's slot entries,
     * looked up with the caller's key, are joined with it through ListOps.concat.
     */
    override fun getItems(key: Int?): List<*> {
        val list = (primary as ItemListProvider).getItems(null)
        val reader = secondary as SlotReader
        val current = reader.current
        if (current < 0) {
            return list
        }
        return ListOps.concat(DataUtils.slotEntries(reader, key, current, reader.sizeAt(reader.data, current)), list)
    }

    /** Counts elements per key and removes an element from [set] once its key has been seen 7 times. */
    override fun prune(set: TrackedSet) {
        val counts = secondary as ObjectCountMap
        counts.clear()
        val store = set.store as LinkedScatterSet
        val elements = store.elements
        val links = store.links
        var index = store.head
        // Int.MAX_VALUE marks the end of the linked chain that starts at store.head.
        while (index != Int.MAX_VALUE) {
            // The next index is read from bits 31 and up of the link word, before any removal, so
            // removing the element leaves the walk intact.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            val key = (primary as TextDirectionApplier).keyOf(element)
            val slot = counts.indexOf(key)
            var count: Int
            if (slot >= 0) {
                count = counts.values[slot]
            } else {
                count = 0
            }
            // The first seven elements with a key raise its count from 1 to 7; the eighth finds
            // count 7 and is removed, as is every later element with that key.
            if (count == 7) {
                set.remove(element)
            } else {
                count++
                counts.setCount(count, key)
            }
            index = next
        }
    }

    /**
     * The collector is wrapped in a ForwardingCollector that applies the transform held in
     * secondary before the wrapped processor sees the values.
     */
    override suspend fun collect(collector: ValueCollector) {
        (primary as SuspendProcessor).collect(ForwardingCollector(collector, 4, secondary as ValueTransform))
    }

    override fun invoke(input: Any?): Any? {
        return (secondary as (Any?) -> Any?)(input)
    }

    override fun resolve(scope: ResolveScope, value: Any?): Any? {
        return (primary as (ResolveScope, Any?) -> Any?)(scope, value)
    }

    /**
     * compareAndSet(1, 1) succeeds only when the helper already holds 1 and leaves the value
     * unchanged either way. So onCancel runs whenever the value is not 1, including the 0 set by
     * the kind-16 constructor.
     */
    override fun cancel() {
        if (!(secondary as AtomicHelper).compareAndSet(1, 1)) {
            (primary as CancelTarget).onCancel()
        }
    }

    /**
     * Kind 10 turns any failure into an IllegalStateException with the error as its cause; every
     * other kind passes the error to the FutureCompleter in primary.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            10 -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", error)
            else -> (primary as FutureCompleter).setException(error)
        }
    }

    /**
     * The result argument is ignored. Kind 10 releases the Surface and its SurfaceTexture, and
     * other kinds complete the future with the value stored in secondary.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            10 -> {
                (primary as Surface).release()
                (secondary as SurfaceTexture).release()
            }
            else -> (primary as FutureCompleter).set(secondary as CompletionValue)
        }
    }

    /**
     * Adds two polynomials, returning the other one when either is zero. Since arrays run highest
     * degree first, the shorter array is lined up with the tail of the longer one, and the longer
     * one's extra leading terms are copied as they are. For example, [1,2,3] plus [4,5] gives
     * lengthDiff 1 and [1, 2+4, 3+5] under the field's add. If the leading terms cancel, the
     * constructor strips them, so p minus p becomes [0].
     */
    fun copyWithOffset(e: IdentityKeySigner): IdentityKeySigner? {
        val field = primary as GaloisField
        if (field == e.primary as GaloisField) {
            if (isZero()) {
                return e
            } else if (e.isZero()) {
                return this
            }

            var smallerCoefficients = secondary as IntArray
            var largerCoefficients = e.secondary as IntArray
            if (smallerCoefficients.size > largerCoefficients.size) {
                val temp = smallerCoefficients
                smallerCoefficients = largerCoefficients
                largerCoefficients = temp
            }

            var sumDiff = IntArray(largerCoefficients.size)
            var lengthDiff = largerCoefficients.size - smallerCoefficients.size
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff)

            for (i in lengthDiff until largerCoefficients.size) {
                sumDiff[i] = field.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i])
            }

            return IdentityKeySigner(field, sumDiff)
        } else {
            Failures.illegalArgument("ModulusPolys do not have same ModulusGF field")
            return null
        }
    }

    /**
     * Two values count as equal when the applier gives them the same key.
     */
    override fun compare(_host: Any?, plugin: Any?): Boolean {
        val host = primary as TextDirectionApplier
        return host.keyOf(_host) == host.keyOf(plugin)
    }

    /**
     * At 0 it returns the constant term, and at 1 it sums all coefficients with the field's add.
     * For any other value it uses Horner's rule from the highest coefficient down. For example,
     * [2,3,4] at 5 runs 2, then 5*2 + 3 = 13, then 5*13 + 4 = 69, each step using the field's
     * multiply and add.
     */
    fun evaluateAt(a: Int): Int {
        if (a == 0) {
            return evaluate(0)
        }
        var result = 0
        val field = primary as GaloisField
        val coefficients = secondary as IntArray
        if (a == 1) {
            for (coeff in coefficients) {
                result = field.add(result, coeff)
            }
            return result
        }
        result = coefficients[0]
        val size = coefficients.size
        for (i in 1 until size) {
            result = field.add(field.multiply(a, result), coefficients[i])
        }
        return result
    }

    /**
     * The parent manager's callbacks are always notified first, with onlyRecursive set to true.
     * The method then returns normally only when its own callback list is empty. A null first
     * entry leads to NullPointerException whatever onlyRecursive is, and a non-null one goes to
     * Unreachable.castFailed.
     */
    fun dispatchActivityCreated(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchActivityCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Same order as dispatchActivityCreated: the parent is forwarded first, then the local list is
     * checked, for the pre-create event.
     */
    fun dispatchPreCreated(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchPreCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the started event.
     */
    fun dispatchStarted(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchStarted(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Reads the host's context before forwarding the pre-attach event to the parent and then
     * checking the local list.
     */
    fun dispatchPreAttached(fragment: FragmentNode, onlyRecursive: Boolean) {
        val fragmentManager = primary as FragmentRegistry
        val context = fragmentManager.host.context
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchPreAttached(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the resumed event.
     */
    fun dispatchResumed(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchResumed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the paused event.
     */
    fun dispatchPaused(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchPaused(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the stopped event.
     */
    fun dispatchStopped(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchStopped(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the view-destroyed event.
     */
    fun dispatchViewDestroyed(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchViewDestroyed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Only kind 11 is formatted; other kinds use Object's text. Terms run from the highest degree
     * down, zero coefficients are skipped, and a coefficient of 1 is printed only on the constant
     * term. For example, [3,0,1] prints "3x^2 + 1", [1,1] prints "x + 1", and the zero polynomial
     * [0] prints an empty string.
     */
    override fun toString(): String {
        return if (kind != 11) {
            super.toString()
        } else {
            val result = StringBuilder(degree() * 8)
            var degree = degree()
            while (degree >= 0) {
                var coefficient = evaluate(degree)
                if (coefficient != 0) {
                    if (coefficient < 0) {
                        result.append(" - ")
                        coefficient = -coefficient
                    } else if (result.isNotEmpty()) {
                        result.append(" + ")
                    }
                    if (degree == 0 || coefficient != 1) {
                        result.append(coefficient)
                    }
                    if (degree != 0) {
                        if (degree == 1) {
                            result.append('x')
                        } else {
                            result.append("x^")
                            result.append(degree)
                        }
                    }
                }
                degree--
            }
            result.toString()
        }
    }

    /**
     * Like dispatchPreAttached, it reads the host's context, forwards the attach event to the
     * parent and then checks the local list.
     */
    fun dispatchAttached(fragment: FragmentNode, onlyRecursive: Boolean) {
        val fragmentManager = primary as FragmentRegistry
        val context = fragmentManager.host.context
        val parent = fragmentManager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchAttached(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the destroyed event.
     */
    fun dispatchDestroyed(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchDestroyed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the detached event.
     */
    fun dispatchDetached(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchDetached(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * The same bundle is passed unchanged to the parent's callbacks before the local list is
     * checked.
     */
    fun dispatchSaveInstanceState(fragment: FragmentNode, bundle: Bundle, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchSaveInstanceState(fragment, bundle, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    /**
     * Parent first, then the local list, for the created event.
     */
    fun dispatchCreated(fragment: FragmentNode, onlyRecursive: Boolean) {
        val parent = (primary as FragmentRegistry).parent
        if (parent != null) {
            parent.getParentManager().lifecycleCallbacks.dispatchCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Unreachable.castFailed()
        }
    }

    companion object {

        /** Notifies the position-aware modifier nodes of [node] and of its whole subtree. */
        @JvmStatic
        fun dispatchOnPositioned(node: LayoutTreeNode) {
            // A node with no positioned observers is skipped together with its whole subtree, and
            // its flag is left as it was.
            if (node.positionedObserverCount > 0) {
                val phase = node.layoutState.phase
                val idle = LayoutPhase.Idle
                var i = 0
                // The node's own modifier nodes are notified only when layout is idle, no measure
                // or layout is pending, and the node is attached and not deactivated. Its children
                // are visited either way.
                if (phase == idle && !node.isMeasurePending() && !node.isLayoutPending() && !node.isDeactivated &&
                    node.isAttached()
                ) {
                    val head = node.nodes.head
                    // The 0x100 bit in aggregateKinds is set on head only if some node from there
                    // onward carries that bit, so a clear bit skips the whole chain.
                    if ((head.aggregateKinds and 0x100) != 0) {
                        var current: ModifierNodeItem? = head
                        while (current != null) {
                            if ((current.kinds and 0x100) != 0) {
                                var item: ModifierNodeItem? = current
                                var stack: ItemVector? = null
                                while (item != null) {
                                    if (item is PositionAwareNode) {
                                        item.onPositioned(CommonUtils.requireCoordinator(item, 256))
                                    } else if ((item.kinds and 0x100) != 0 && item is DelegatingNodeItem) {
                                        var delegate = item.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.kinds and 0x100) != 0) {
                                                if (++count == 1) {
                                                    item = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = ItemVector(arrayOfNulls<ModifierNodeItem>(16))
                                                    }
                                                    if (item != null) {
                                                        stack.add(item)
                                                        item = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    item = CommonUtils.popOrNull(stack)
                                }
                            }
                            // The walk stops once no node further along the chain carries the bit.
                            if ((current.aggregateKinds and 0x100) == 0) {
                                break
                            }
                            current = current.child
                        }
                    }
                }
                // Cleared for every node with observers, even when its own modifiers were not
                // notified because it was busy or detached; recursion then goes as deep as the
                // tree.
                node.needsPositionDispatch = false
                val children = node.childrenVector()
                val content = children.content
                val size = children.size
                while (i < size) {
                    dispatchOnPositioned(content[i] as LayoutTreeNode)
                    i++
                }
            }
        }
    }
}
