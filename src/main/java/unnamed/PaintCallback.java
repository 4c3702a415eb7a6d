/*
 * Composable lambda that stores drawing parameters. When invoked with a Composer and an Integer,
 * it renders them through ChannelFactory.render and returns Unit.
 */
package unnamed;

public final class PaintCallback implements Function2 {

    public final Modifier drawScope;

    public final ClipShape clipShape;

    public final MutableState brushSource;

    public final Transform transform;

    public final DefaultConfig colorFilter;

    public final long alpha;

    public final SizeSpec sizeInfo;

    public final float strokeWidth;

    public PaintCallback(Modifier modifier,
                         SizeSpec sizeInfo,
                         MutableState mutableState,
                         Transform node,
                         ClipShape clipShape,
                         long alpha,
                         float strokeWidth,
                         DefaultConfig defaultConfig,
                         int flags) {
        this.drawScope = modifier;
        this.sizeInfo = sizeInfo;
        this.brushSource = mutableState;
        this.transform = node;
        this.clipShape = clipShape;
        this.alpha = alpha;
        this.strokeWidth = strokeWidth;
        this.colorFilter = defaultConfig;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        // The changed flags given to render come from ChangedFlags.update with a fixed argument,
        // not from the caller's integer.
        int changed = ChangedFlags.update(385);
        ChannelFactory.render(this.drawScope, this.sizeInfo, this.brushSource, this.transform, this.clipShape, this.alpha, this.strokeWidth, this.colorFilter, composer, changed);
        return UnitValue.INSTANCE;
    }
}
