/*
 * Captures every argument of one ScryptKdf.renderText call at construction and replays them when
 * invoked as a two-argument function. This lets the same text, layout, callbacks, state and flags
 * be rendered again later with a new RenderContext. On replay, flags and mask are the only values
 * altered, each passed through ScryptKdf.normalizeFlags. invoke always returns UnitValue.INSTANCE.
 */
package unnamed;

public final class DeferredRenderer implements TwoArgFunction {
    public final ColorProvider colorProvider;
    public final int flags;
    public final int mask;
    public final int maxLines;
    public final TextAppearance style;
    public final int minLines;
    public final ScrollPosition scrollState;
    public final TwoArgFunction centerCallback;
    public final TwoArgFunction leftCallback;
    public final TwoArgFunction rightCallback;
    public final int options;
    public final boolean readOnly;
    public final RowLayout rowLayout;
    public final boolean softWrap;
    public final SelectionState selection;
    public final boolean enabled;
    public final ModifierChain modifier;
    public final LayoutResult layoutResult;
    public final LayoutCache density;
    public final String text;

    public DeferredRenderer(String text, RowLayout rowLayout, ModifierChain modifier, boolean softWrap, TextAppearance style, TwoArgFunction leftCallback, TwoArgFunction rightCallback, TwoArgFunction centerCallback, boolean enabled, SelectionState selection, ScrollPosition scrollState, LayoutResult layoutResult, boolean readOnly, int maxLines, int minLines, LayoutCache density, ColorProvider colorProvider, int flags, int mask, int options) {
        this.text = text;
        this.rowLayout = rowLayout;
        this.modifier = modifier;
        this.softWrap = softWrap;
        this.style = style;
        this.leftCallback = leftCallback;
        this.rightCallback = rightCallback;
        this.centerCallback = centerCallback;
        this.enabled = enabled;
        this.selection = selection;
        this.scrollState = scrollState;
        this.layoutResult = layoutResult;
        this.readOnly = readOnly;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.density = density;
        this.colorProvider = colorProvider;
        this.flags = flags;
        this.mask = mask;
        this.options = options;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // composer must be a RenderContext and changed an Integer. The getClass call below throws
        // NullPointerException when changed is null; otherwise its value is not read.
        RenderContext context = (RenderContext) composer;
        ((Integer) changed).getClass();
        // Bit 0 is forced on in flags before normalizing, while mask is normalized as stored. For
        // example, flags 6 becomes 7 before normalizeFlags sees it.
        int n = this.flags | 1;
        int n2 = ScryptKdf.normalizeFlags(n);
        n = ScryptKdf.normalizeFlags(this.mask);
        // The normalized flags go in as n2 and the normalized mask as n, in that order after
        // context, followed by options unchanged.
        ScryptKdf.renderText(this.text, this.rowLayout, this.modifier, this.softWrap, this.style, this.leftCallback, this.rightCallback, this.centerCallback, this.enabled, this.selection, this.scrollState, this.layoutResult, this.readOnly, this.maxLines, this.minLines, this.density, this.colorProvider, context, n2, n, this.options);
        return UnitValue.INSTANCE;
    }
}
