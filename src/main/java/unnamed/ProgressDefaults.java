/*
 * Composable helpers for a surface-like container. drawProgress fills in defaulted parameters,
 * provides a content color and an accumulated elevation, then renders BoxedContentLambda.
 * applyBackground builds the shadow, border, background and clip chain. resolveColor tints the
 * theme surface color according to elevation.
 */
package unnamed;

public abstract class ProgressDefaults {
    public static final DefaultStyle DEFAULT_STYLE;

    public static final void drawProgress(Modifier modifier, Shape shape, long l, long l2, float f, ShapeStroke shapeStroke, ComposeContent composeContent, Composer composer, int n, int n2) {
        // Bits of n2 mark parameters the caller left at their default: 2 for shape, 4 for the
        // background color, 8 for the content color, 0x20 for elevation and 0x40 for the stroke.
        Shape shape2 = (n2 & 2) != 0 ? Buttons.defaultShape : shape;
        long l3 = (n2 & 4) != 0 ? ((ThemeColors)composer.consume(LocalColors.INSTANCE)).surface : l;
        long l4 = (n2 & 8) != 0 ? LocalColors.contentColorFor(l3, composer) : l2;
        float f3 = (n2 & 0x20) != 0 ? 0.0f : f;
        ShapeStroke shapeStroke2 = (n2 & 0x40) != 0 ? null : shapeStroke;
        ObjectWrapper[] values = new ObjectWrapper[2];
        DefaultStyle defaultStyle = DEFAULT_STYLE;
        // The elevation currently provided through DEFAULT_STYLE, plus 0, becomes the newly
        // provided value, so nested content sees the enclosing amount.
        float f2 = ((DensityValue)composer.consume(defaultStyle)).value + 0.0f;
        values[0] = LocalContentColor.INSTANCE.provides(new ColorValue(l4));
        values[1] = defaultStyle.provides(new DensityValue(f2));
        ColorAlpha.provide(values, ComposableLambda.composableLambda(421772006, new BoxedContentLambda(modifier, shape2, l3, f2, shapeStroke2, f3, composeContent), composer), composer, 56);
    }

    public static final Modifier applyBackground(Modifier base, Shape shape, long l, ShapeStroke shapeStroke, float f) {
        Modifier mod = ModifierCompanion.INSTANCE;
        long shadowColor;
        // A shadow is added only when f is positive, and a border only when a stroke is given.
        Modifier modifier = base.combine(f > 0.0f ? MathUtils3.shadow(mod, 1.0f, f, Offset.center, shape, false, shadowColor = Colors2.defaultShadow, shadowColor) : mod);
        if (shapeStroke != null) {
            float width = shapeStroke.width;
            ColorSet brush = shapeStroke.brush;
            mod = new DpBorder(width, brush, shape);
        }
        // The background is drawn after the shadow and border modifiers, and the whole chain is
        // then clipped to the shape.
        return ComposableLambda.clip(LayoutDefaults.background(modifier.combine(mod), l, shape), shape);
    }

    public static final long resolveColor(long l, float f, Composer composer) {
        ThemeColors themeColors = (ThemeColors)composer.consume(LocalColors.INSTANCE);
        boolean bl = (Boolean)composer.consume(LocalColors.tonalElevationEnabled);
        long l2 = themeColors.surface;
        // Tinting happens only when the color equals the theme surface and tonal elevation is
        // enabled; any other color is returned unchanged.
        boolean bl2 = ColorValue.sameColor(l, l2) && bl;
        if (bl2) {
            if (DensityValue.areEqual(f, 0.0f)) {
                return l2;
            }
            // The alpha is (4.5·ln(f+1)+2)/100. For f=1 this is about (3.12+2)/100 ≈ 0.051, so the
            // surface tint is composited over the surface at roughly 5% alpha.
            float f2 = ((float)Math.log(f + 1.0f) * 4.5f + 2.0f) / 100.0f;
            long l3 = ColorValue.copyWithAlpha(f2, themeColors.surfaceTint);
            l = CoroutineRunner.composite(l3, l2);
        }
        return l;
    }

    static {
        ZeroValueFactory zeroValueFactory = new ZeroValueFactory(17);
        DEFAULT_STYLE = new DefaultStyle(zeroValueFactory);
    }
}
