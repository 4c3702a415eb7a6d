package unnamed

/** Which prompt AgeCodec's authentication uses: biometrics or the device credential, or strong biometrics alone. */
enum class LockPolicy { DEFAULT, BIOMETRIC_ONLY }

/** Supplies the current [LockPolicy] (as Any, read through a cast). */
fun interface PolicySupplier {
    fun get(): Any?
}

/** R8-merged supplier lambdas, picked by kind; kind 6 is the initial lock policy, DEFAULT. */
class PolicySuppliers(private val kind: Int) : PolicySupplier {
    /**
     * Any kind other than 6 supplies null, so callers that cast the result must allow for null.
     */
    override fun get(): Any? = if (kind == 6) LockPolicy.DEFAULT else null
}
