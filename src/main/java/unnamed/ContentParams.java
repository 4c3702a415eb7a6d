/*
 * Captures every argument of one AlertContent call so it can be run as a two-argument function
 * taking a Composer and an Integer. invoke repeats that call with the stored values and the given
 * composer, then returns the unit value. The fields are final, so each invocation passes the same
 * arguments.
 */
package unnamed;

public final class ContentParams implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final long timeout;
    public final long delay;
    public final ColorSet colors;
    public final ShapeSet shape;
    public final long duration;
    public final BoundsInfo bounds;
    public final long offset;
    public final int style;
    public final boolean enabled;
    public final int count;
    public final int index;
    public final TextStyle textStyle;
    public final int changed;
    public final int changed2;
    public final int changed3;

    public ContentParams(String title, Modifier modifier, long timeout, long delay, ColorSet colors, ShapeSet shape, long duration, BoundsInfo bounds, long offset, int style, boolean enabled, int count, int index, TextStyle textStyle, int changed, int changed2, int changed3) {
        this.title = title;
        this.modifier = modifier;
        this.timeout = timeout;
        this.delay = delay;
        this.colors = colors;
        this.shape = shape;
        this.duration = duration;
        this.bounds = bounds;
        this.offset = offset;
        this.style = style;
        this.enabled = enabled;
        this.count = count;
        this.index = index;
        this.textStyle = textStyle;
        this.changed = changed;
        this.changed2 = changed2;
        this.changed3 = changed3;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        ((Integer) flags).getClass();
        // The first changed mask is ORed with 1 before going through ScryptKdf.updateChangedFlags.
        // changed2 goes through the same function without that bit, and changed3 is passed on as
        // stored.
        int updateChangedFlags = ScryptKdf.updateChangedFlags(this.changed | 1);
        int i = this.changed2;
        AlertDialogKt.AlertContent(this.title, this.modifier, this.timeout, this.delay, this.colors, this.shape, this.duration, this.bounds, this.offset, this.style, this.enabled, this.count, this.index, this.textStyle, composer, updateChangedFlags, ScryptKdf.updateChangedFlags(i), this.changed3);
        return UnitValue.INSTANCE;
    }
}
