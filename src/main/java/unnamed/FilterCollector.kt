package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

/**
 * mode 0 skips values while the predicate holds and forwards everything once it first fails. mode
 * 1 hands each value to ChannelFactory.runScope under the given context.
 */
class FilterCollector : ChannelSource {
    val mode: Int
    val target: Any?
    val collector: Any?
    val continuation: SuspendLambda

    constructor(target: BooleanRef, collector: ChannelSource, predicate: PredicateLambda) {
        mode = 0
        this.target = target
        this.collector = collector
        this.continuation = predicate
    }

    constructor(collector: ChannelSource, context: CoroutineContext) {
        mode = 1
        this.target = context
        this.collector = IdentityCardKt.createStateHolder(context)
        this.continuation = IndexedLambda(collector, null, 23)
    }

    override fun emit(value: Any?, completion: Continuation<*>): Any? {
        val COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED
        if (mode == 0) {
            // Mode 0: values are checked by the predicate until it first fails; from then on every value is forwarded.
            var self = this
            var item = value
            val frame: FilterEmitContinuation
            // A set sign bit marks a continuation that was resumed into this method. Clearing it
            // restores the real label; otherwise a new frame is made so other callers' frames are
            // never reused.
            if (completion is FilterEmitContinuation && (completion.label and Int.MIN_VALUE) != 0) {
                completion.label = completion.label - Int.MIN_VALUE
                frame = completion
            } else {
                frame = FilterEmitContinuation(this, completion)
            }
            var matched = frame.result
            when (frame.label) {
                0 -> {
                    ResultKt.throwOnFailure(matched)
                    // Once the flag is set the predicate is no longer called and values pass
                    // straight through.
                    if ((target as BooleanRef).value) {
                        val channelSource = collector as ChannelSource
                        frame.label = 1
                        if (channelSource.emit(item, frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        return Unit
                    }
                    val predicate = continuation as PredicateLambda
                    // owner and value are saved in the frame because the predicate may suspend,
                    // and branch 2 reads them back on resume.
                    frame.owner = this
                    frame.value = item
                    frame.label = 2
                    matched = predicate.invoke(item, frame)
                    if (matched === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> {
                    ResultKt.throwOnFailure(matched)
                    return Unit
                }
                2 -> {
                    item = frame.value
                    self = frame.owner
                    ResultKt.throwOnFailure(matched)
                }
                3 -> {
                    ResultKt.throwOnFailure(matched)
                    return Unit
                }
                else -> {
                    Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // A true predicate drops the value. The first false one sets the flag and is itself
            // emitted.
            if ((matched as Boolean)) return Unit
            (self.target as BooleanRef).value = true
            val downstream = self.collector as ChannelSource
            // The saved fields are cleared before the final emit so the frame no longer holds the
            // item.
            frame.owner = null
            frame.value = null
            frame.label = 3
            if (downstream.emit(item, frame) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            return Unit
        }
        
        val context = target as CoroutineContext
        val d = ChannelFactory.runScope(context, value, collector, continuation as IndexedLambda, completion)
        if (d === COROUTINE_SUSPENDED) return d
        return Unit
    }
}
