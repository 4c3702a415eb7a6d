package unnamed

import kotlin.coroutines.Continuation

/**
 * Applies transform to a value, then emits the result to the collector on a new instance for each
 * call.
 */
class FlowTransformCollector(
    val transform: VaultActionCoroutine,
    completion: Continuation<*>?
) : SuspendLambda(3, completion), TriFunction {
    var value: Any? = null
    var collector: ChannelSource? = null

    override fun invoke(p: Any?, k: Any?, w: Any?): Any? {
        val coroutineIter = FlowTransformCollector(transform, w as Continuation<*>?)
        coroutineIter.collector = p as ChannelSource
        coroutineIter.value = k
        return coroutineIter.invokeSuspend(Unit)
    }

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        var m = result
        val c: ChannelSource?
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                c = collector
                val k = value
                collector = c
                label = 1
                m = transform.invoke(k, this)
                if (m === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> {
                c = collector
                ResultKt.throwOnFailure(result)
            }
            2 -> {
                ResultKt.throwOnFailure(result)
                return Unit
            }
            else -> {
                Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The collector reference is cleared before emitting, using the local copy, so the frame
        // does not keep it once the result is handed on.
        collector = null
        label = 2
        if (c!!.emit(m, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        return Unit
    }
}
