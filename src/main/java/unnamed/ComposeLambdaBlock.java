/*
 * Defers a call to one of three composables until the composer invokes it. It holds five arguments
 * plus the changed flags of the original call, and kind picks a compose source view, a themed
 * wrapper or a content view. Each call casts the stored arguments to the parameter types and
 * returns Unit.
 */
package unnamed;

public final class ComposeLambdaBlock implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;

    /**
     * The arguments are stored untyped and their meaning depends on kind, so the casts in invoke
     * must match what the constructor was given.
     */
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;
    public final Object arg7;
    public final Object arg8;
    /**
     * Changed flags of the original call, reused unchanged on every invoke.
     */
    public final int arg9;

    public ComposeLambdaBlock(Object arg4, Object arg5, Object arg6, Object arg7, Object arg8, int arg9, int kind) {
        this.kind = kind;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.arg6 = arg6;
        this.arg7 = arg7;
        this.arg8 = arg8;
        this.arg9 = arg9;
    }

    /**
     * The second argument must be an Integer, because it is unboxed even though its value is not
     * used. Every case passes arg9 with its lowest bit set through RecomposeFlags.update, so 4
     * becomes 5 and 5 stays 5 before the update.
     */
    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        int i = this.kind;
        Object arg7 = this.arg7;
        Object arg6 = this.arg6;
        UnitValue unitValue = UnitValue.INSTANCE;
        int changed = this.arg9;
        Object arg8 = this.arg8;
        Object arg5 = this.arg5;
        Object arg4 = this.arg4;
        switch (i) {
            case 0: {
                ComposeSource composeSource = (ComposeSource) arg4;
                String str = (String) arg5;
                Modifier modifier = (Modifier) arg6;
                PlacementSpec placementSpec = (PlacementSpec) arg7;
                EmptySentinel emptySentinel = (EmptySentinel) arg8;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ComposeSourceViews.show(composeSource, str, modifier, placementSpec, emptySentinel, composer, RecomposeFlags.update(changed | 1));
                return unitValue;
            }
            case 1: {
                ThemeColors themeColors = (ThemeColors) arg4;
                ThemeExtras themeExtras = (ThemeExtras) arg5;
                ThemeShapes themeShapes = (ThemeShapes) arg6;
                TextStyles textStyles = (TextStyles) arg7;
                DefaultConfig defaultConfig = (DefaultConfig) arg8;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ThemeComposables.themed(themeColors, themeExtras, themeShapes, textStyles, defaultConfig, composer, RecomposeFlags.update(changed | 1));
                return unitValue;
            }
            default: {
                ContentState contentState = (ContentState) arg4;
                ContentStyle contentStyle = (ContentStyle) arg5;
                RenderOptions renderOptions = (RenderOptions) arg8;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updated = RecomposeFlags.update(changed | 1);
                // In this case arg6 and arg7 are passed on as plain objects, while the other two
                // cases cast every argument.
                ContentViews.show(contentState, contentStyle, this.arg6, this.arg7, renderOptions, composer, updated);
                return unitValue;
            }
        }
    }
}
