package unnamed

/**
 * Emits a value to a source, either as it is or wrapped.
 */
internal class FlowEmitCoroutine private constructor(
    private val mode: Int,
    private val value: ma2,
    private val source: ms1,
) {
    constructor(value: ma2, source: ms1) : this(0, value, source)

    constructor(source: ms1, value: ma2) : this(1, value, source)

    suspend operator fun invoke() {
        when (mode) {
            // Mode 0 comes from the value-first constructor and wraps the value in na2; mode 1
            // emits it unchanged.
            0 -> source.b(na2(value))
            else -> source.b(value)
        }
    }
}
