package unnamed

import kotlin.coroutines.Continuation

/**
 * Animates positionTarget to (posX, posY), using a fresh instance for each invocation.
 */
class SetPointerPositionCoroutine(
    val owner: AppServices,
    val posX: Float,
    val posY: Float,
    completion: Continuation<*>?,
) : SuspendLambda(2, completion), ComposableLambda {
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        return SetPointerPositionCoroutine(owner, posX, posY, completion)
    }

    override fun invoke(r: Any?, w: Any?): Any? {
        return (create(w as Continuation<*>?, r) as SetPointerPositionCoroutine).invokeSuspend(Unit)
    }
    
    var label = 0
    
    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val e = owner.positionTarget
                // Both coordinates packed into one long: x in the high 32 bits, y in the low 32 bits.
                val i = ((posX.toRawBits().toLong() shl 32) or (posY.toRawBits().toLong() and 0xFFFFFFFFL))
                // label is set first so a resume after the animation suspends only rethrows a
                // failure and then returns Unit.
                label = 1
                if (PositionAnimations.animateTo(e, i, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> {
                Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }
}
