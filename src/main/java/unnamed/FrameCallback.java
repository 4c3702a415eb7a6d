/*
 * Callback that receives a long and hands it to yy0.B, together with the le currently in holder
 * and the threshold, mode, listener and next callback it stored at construction.
 */
package unnamed;

public final class FrameCallback implements qv0 {
    public final xf2 holder;
    public final float threshold;
    public final he mode;
    public final ne listener;
    public final qv0 next;

    public FrameCallback(xf2 holder, float threshold, he mode, ne listener, qv0 next) {
        this.holder = holder;
        this.threshold = threshold;
        this.mode = mode;
        this.listener = listener;
        this.next = next;
    }

    @Override
    public final Object g(Object obj) {
        long longValue = ((Long) obj).longValue();
        // holder.Y is read on every call rather than saved in the constructor, so a value put into
        // holder later is used on the next call.
        Object current = this.holder.Y;
        yy0.B((le) current, longValue, this.threshold, this.mode, this.listener, this.next);
        return vf3.a;
    }
}
