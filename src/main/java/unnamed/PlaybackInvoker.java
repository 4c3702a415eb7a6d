/*
 * Two-argument callback that forwards its stored flags, callback, element, content and two long
 * values to r43.b. It uses the o30 passed as the first argument as the host.
 */
package unnamed;

public final class PlaybackInvoker implements ew0 {
    public final boolean firstFlag;
    public final ov0 callback;
    public final dr1 element;
    public final boolean secondFlag;
    public final ew0 content;
    public final long firstValue;
    public final long secondValue;

    public PlaybackInvoker(boolean firstFlag, ov0 callback, dr1 element, boolean secondFlag, ew0 content, long firstValue, long secondValue, int flags) {
        this.firstFlag = firstFlag;
        this.callback = callback;
        this.element = element;
        this.secondFlag = secondFlag;
        this.content = content;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object e(Object composer, Object changed) {
        o30 host = (o30) composer;
        int updatedFlags = yy0.k0(24577);
        r43.b(this.firstFlag, this.callback, this.element, this.secondFlag, this.content, this.firstValue, this.secondValue, host, updatedFlags);
        return vf3.a;
    }
}
