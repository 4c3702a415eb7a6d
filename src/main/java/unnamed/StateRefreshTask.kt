/*
 * Builds a failure payload for a session whose range is non-blank and whose source is not
 * restricted. It can also push a refreshed state, and it passes the result to the session
 * callback.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class StateRefreshTask constructor(
    private val session: SessionState,
    private val forceRefresh: Boolean
) {
    suspend fun run(scope: CoroutineScope) {
        var dispatchPayload: Payload? = null
        if (!UnitValue.isBlank(session.snapshot().range)) {
            val generator = session.source
            if (generator !is RestrictedSource) {
                dispatchPayload = SessionPayloads.failureOf(session.snapshot())
                // With forceRefresh, the encoded range fills both halves of the pair, the new
                // state is sent on the session channel, and a None event follows.
                if (forceRefresh) {
                    val randomKey = UnitValue.encodeSrgb(session.snapshot().range)
                    val newState = SessionState.update(
                        session.snapshot().content,
                        MathUtils.srgbPair(randomKey, randomKey)
                    )
                    session.channel.send(newState)
                    session.emit(StateEvent.None)
                }
            }
        }
        // Nothing is dispatched when the range is blank, the source is restricted, or no callback
        // is set.
        if (dispatchPayload != null) {
            val callback = session.callback
            if (callback != null) {
                val result = PayloadResults.toResult(dispatchPayload)
                callback.dispatch(result)
            }
        }
    }
}
