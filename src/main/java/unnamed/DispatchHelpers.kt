/*
 * Holds process-wide shared helpers and two entry points. awaitSampleTime runs SampleTimeWork
 * exclusively on the view state, which writes a float into sampled, and then turns that float into
 * a TimeMark. createSession only builds a SessionImpl.
 */
package unnamed

import kotlin.jvm.internal.Ref

object DispatchHelpers {
    val bufferPool: ObjectPool = ObjectPool(20)
    val sharedState: StrategyKey = StrategyKey()
    val dispatcherHolder: DispatcherHolder = DispatcherHolder(1)
    val limiter: ConcurrencyLimiter = ConcurrencyLimiter(1)

    suspend fun awaitSampleTime(viewState: ViewState, sampleTime: Long): TimeMark {
        val sampled = Ref.FloatRef()
        viewState.runExclusive(InputSource.Default, SampleTimeWork(viewState, sampleTime, sampled, null, 2))
        val mark = viewState.toMark(sampled.element)
        return TimeMark(mark)
    }

    fun createSession(config: SessionConfig, handler: SessionHandler, enabled: Boolean, reversed: Boolean, listener: SessionListener): Session {
        return SessionImpl(config, handler, enabled, reversed, listener)
    }
}
