/*
 * Holds the arguments for one ProgressIndicators.indicator call and makes that call when invoked
 * with a UiComposer and an Integer, returning UnitValue.INSTANCE.
 */
package unnamed;

public final class ItemInvoker implements BinaryFunction
{

    public final Action scope;
    public final UiModifier owner;
    public final long startTime;
    public final long duration;
    public final int count;
    public final float scale;
    public final RowLayout body;
    public final int mode;

    public ItemInvoker(final Action scope, final UiModifier owner, final long startTime, final long duration, final int count, final float scale, final RowLayout body, final int mode) {
        this.scope = scope;
        this.owner = owner;
        this.startTime = startTime;
        this.duration = duration;
        this.count = count;
        this.scale = scale;
        this.body = body;
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final UiComposer composer = (UiComposer)o;
        ((Integer)o2).getClass();
        // The captured mode gets bit 0x1 set before ScryptKdf.updateFlags. The second invoke
        // argument is only checked to be a non-null Integer and is otherwise unused.
        final int k0 = ScryptKdf.updateFlags(this.mode | 0x1);
        ProgressIndicators.indicator(this.scope, this.owner, this.startTime, this.duration, this.count, this.scale, this.body, composer, k0);
        return UnitValue.INSTANCE;
    }
}
