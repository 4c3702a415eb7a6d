/*
 * Composable restart lambda that carries a modifier, two long values, an inner function, a content
 * function and a config. When called with a composer, it re-invokes one of two ComposeHelpers
 * renderers. The constructor used fixes the variant: the seven-argument one gives 1 and render,
 * and the eight-argument one gives 0 and renderWithArgument, which also receives param.
 */
package unnamed;

public final class ContentLambda3 implements BinaryFunction {
    /**
     * Picks the renderer in invoke and is set only by the constructors.
     */
    public final int variant;
    public final UiModifier modifier;
    public final long firstValue;
    public final long secondValue;
    public final TernaryFunction inner;
    public final BinaryFunction content;
    public final DefaultConfig config;
    /**
     * In variant 1 this holds the change flags passed in. In variant 0 it goes to
     * renderWithArgument as that call's first argument.
     */
    public final int param;

    public ContentLambda3(UiModifier modifier, long firstValue, long secondValue, TernaryFunction inner, BinaryFunction content, DefaultConfig config, int param) {
        this.variant = 1;
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.inner = inner;
        this.content = content;
        this.config = config;
        this.param = param;
    }

    public ContentLambda3(int param, UiModifier modifier, long firstValue, long secondValue, TernaryFunction inner, BinaryFunction content, DefaultConfig config, int unusedFlags) {
        this.variant = 0;
        this.param = param;
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.inner = inner;
        this.content = content;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches return the same UnitValue singleton.
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                CompositionWriter composer = (CompositionWriter) obj;
                ((Number) obj2).intValue();
                // Variant 0 uses a fixed flag value, because there param is a render argument
                // rather than flags.
                int flags = ScryptKdf.updateChangedFlags(1572865);
                ComposeHelpers.renderWithArgument(this.param, this.modifier, this.firstValue, this.secondValue, this.inner, this.content, this.config, composer, flags);
                return unitValue;
            default:
                CompositionWriter composer2 = (CompositionWriter) obj;
                ((Number) obj2).intValue();
                // Forces the lowest bit on before updateChangedFlags, so param 4 becomes 5 and
                // param 5 stays 5.
                int flags2 = ScryptKdf.updateChangedFlags(this.param | 1);
                ComposeHelpers.render(this.modifier, this.firstValue, this.secondValue, this.inner, this.content, this.config, composer2, flags2);
                return unitValue;
        }
    }
}
