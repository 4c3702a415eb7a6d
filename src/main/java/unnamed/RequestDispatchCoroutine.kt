package unnamed

import kotlin.coroutines.Continuation

/**
 * One suspend lambda shared by four dispatch variants, chosen by caseId: 0 and 1 dispatch
 * LockParams, 2 dispatches the request as is, and 3 or any other value dispatches ReleaseParams.
 */
class RequestDispatchCoroutine(
    val state: DispatchState,
    val request: DispatchRequest,
    completion: Continuation<*>?,
    val caseId: Int,
) : SuspendLambda(2, completion), ComposableLambda {
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        // Each copy keeps its caseId, and any value above 2 becomes 3, so a fresh copy runs the
        // same branch as its template.
        return when (caseId) {
            0 -> RequestDispatchCoroutine(state, request, completion, 0)
            1 -> RequestDispatchCoroutine(state, request, completion, 1)
            2 -> RequestDispatchCoroutine(state, request, completion, 2)
            else -> RequestDispatchCoroutine(state, request, completion, 3)
        }
    }

    override fun invoke(r: Any?, w: Any?): Any? {
        // Each invocation runs on a new instance, so label starts at 0 and one started call never
        // shares state with another.
        return (create(w as Continuation<*>?, r) as RequestDispatchCoroutine).invokeSuspend(Unit)
    }
    
    var label = 0
    
    override fun invokeSuspend(result: Any?): Any? {
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        when (caseId) {
            0, 1 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val sink = state.sink
                        // With no sink the call finishes at once with Unit and nothing is
                        // dispatched.
                        if (sink != null) {
                            val b = LockParams(request)
                            // label is set before dispatching so that a resume after suspension
                            // goes to the branch that only rethrows a failure.
                            label = 1
                            if (sink.dispatch(b, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> {
                        // Any other label means the frame was resumed without ever starting.
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val sink = state.sink
                        if (sink != null) {
                            label = 1
                            if (sink.dispatch(request, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> {
                        Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val sink = state.sink
                        if (sink != null) {
                            val b = ReleaseParams(request)
                            label = 1
                            if (sink.dispatch(b, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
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
    }
}
