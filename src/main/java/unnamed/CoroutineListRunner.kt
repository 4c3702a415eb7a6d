package unnamed

/**
 * The queue starts with room for 16 collectables.
 */
class CoroutineListRunner {

    val queue: ItemList = ItemList(arrayOfNulls<Collectable>(16))

    // Collects each queued item in turn; on resumption continues with the next index.
    fun runEach(f: RectRequest, completion: BaseContinuation): Any? {
        val frame: RunEachContinuation
        if (completion is RunEachContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label = completion.label - Int.MIN_VALUE
            frame = completion
        } else {
            frame = RunEachContinuation(this, completion)
        }
        val result = frame.result
        val sz: Int
        val arr: Array<Any?>
        val request: RectRequest
        var idx: Int
        // On resume the saved list, size and index are restored, and the loop continues after the
        // item that suspended.
        if (frame.label != 0) {
            if (frame.label != 1) {
                Preconditions.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            sz = frame.size
            val index = frame.index
            arr = frame.items
            request = frame.request
            ResultKt.throwOnFailure(result)
            idx = index + 1
        } else {
            ResultKt.throwOnFailure(result)
            arr = this.queue.items
            sz = this.queue.size
            request = f
            idx = 0
        }
        while (idx < sz) {
            val c1 = arr[idx] as Collectable
            val t1 = IndexedCollector(4, request)
            // Loop state is saved before each collect, because a suspension leaves this method and
            // re-enters it.
            frame.request = request
            frame.items = arr
            frame.index = idx
            frame.size = sz
            frame.label = 1
            val o = CollectSupport.collectInto(c1, t1, frame)
            if (o === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
            idx++
        }
        return Unit
    }
}
