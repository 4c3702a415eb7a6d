/*
 * Flow wrapper that forwards collect and getValue to upstream and decides in fuse whether it can
 * be reused as is.
 */
package unnamed;

public final class ValueFlowWrapper implements ValueFlow, SuspendProcessor, CancellableSource {

  public final ValueFlow upstream;

  public ValueFlowWrapper(ValueFlow source) {
    this.upstream = source;
  }

  @Override
  public final Object collect(ChannelSource collector, ValueHolder valueHolder) {
    this.upstream.collect(collector, valueHolder);
    return CoroutineSingletons.COROUTINE_SUSPENDED;
  }

  @Override
  public final SuspendProcessor fuse(
      CoroutineContext coroutineContext, int i, ChannelBuffer channelBuffer) {
    // fuse returns this for capacity 0, 1 or -2 with DROP_OLDEST, or 0 or -3 with SUSPEND; e.g.
    // (1, SUSPEND) builds a CollectingFlowProducer instead.
    if ((i >= 0 && i < 2 || i == -2) && channelBuffer == ChannelBuffer.DROP_OLDEST) {
      return this;
    }
    if ((i == 0 || i == -3) && channelBuffer == ChannelBuffer.SUSPEND) {
      return this;
    }
    return new CollectingFlowProducer(this, coroutineContext, i, channelBuffer);
  }

  @Override
  public final Object getValue() {
    return this.upstream.getValue();
  }
}
