/*
 * rx subclass built over a wq0 held in p0. c passes the source and continuation to p0.d, a
 * rebuilds an equal producer with a new context, int and buffer, and b returns p0.
 */
package unnamed;

public final class CollectingFlowProducer extends rx {
    @Override
    public final Object c(xq0 channelSource, e60 continuation) {
        Object process = p0.d(channelSource, continuation);
        // The suspension marker is passed through; any other result becomes vf3.a.
        return process == q70.COROUTINE_SUSPENDED ? process : vf3.a;
    }

    @Override
    public final rx a(f70 coroutineContext, int i, tq channelBuffer) {
        return new CollectingFlowProducer(p0, coroutineContext, i, channelBuffer);
    }

    @Override
    public final wq0 b() {
        return p0;
    }

    public CollectingFlowProducer(wq0 flow, f70 coroutineContext, int i, tq channelBuffer) {
        super(flow, coroutineContext, i, channelBuffer);
    }
}
