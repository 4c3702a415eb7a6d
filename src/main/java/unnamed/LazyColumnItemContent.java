/*
 * Captures every argument of a Buttons.compose call so that the call can be run again with a given
 * composer. invoke ignores its second argument. It passes the stored values in constructor order,
 * then the composer, then the two flag words.
 */
package unnamed;

public final class LazyColumnItemContent implements Lambda2 {

    public final StateUpdate itemProvider;
    public final RowLayout itemKey;
    public final UiModifier modifier;
    public final TextStyleSpec textStyle;
    public final ScrollStateHolder listState;
    public final RowLayout contentPadding;
    public final SessionListener sessionListener;
    public final ScrollBehavior scrollBehavior;
    public final int maxCount;
    public final int minCount;
    /**
     * changed and changed1 hold the flag words that are passed back on each invoke.
     */
    public final int changed;
    public final int changed1;
    public final ArrangementSpec arrangement;
    public final AlignmentSpec alignment;
    public final boolean reverseLayout;
    public final boolean enabled;
    public final DefaultConfig content;

    /**
     * The parameters follow the same order as the Buttons.compose arguments. The parameter named
     * enabled fills reverseLayout, and enable fills enabled.
     */
    public LazyColumnItemContent(StateUpdate lazyListState, RowLayout function1, UiModifier modifier, TextStyleSpec layerBlock, ScrollStateHolder traceCallback, RowLayout callback, SessionListener currentSession, ScrollBehavior scrollBehavior, boolean enabled, int maxCount, int minCount, ArrangementSpec verticalArrangement, AlignmentSpec alignment, boolean enable, DefaultConfig content, int composableArguments, int composeModifier) {
        this.itemProvider = lazyListState;
        this.itemKey = function1;
        this.modifier = modifier;
        this.textStyle = layerBlock;
        this.listState = traceCallback;
        this.contentPadding = callback;
        this.sessionListener = currentSession;
        this.scrollBehavior = scrollBehavior;
        this.reverseLayout = enabled;
        this.maxCount = maxCount;
        this.minCount = minCount;
        this.arrangement = verticalArrangement;
        this.alignment = alignment;
        this.enabled = enable;
        this.content = content;
        this.changed = composableArguments;
        this.changed1 = composeModifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // Bit 0 is set in the first flag word before both words pass through
        // ScryptKdf.updateChangedFlags. For changed = 6, the first word becomes 7 before that
        // call.
        Buttons.compose(this.itemProvider, this.itemKey, this.modifier, this.textStyle, this.listState, this.contentPadding, this.sessionListener, this.scrollBehavior, this.reverseLayout, this.maxCount, this.minCount, this.arrangement, this.alignment, this.enabled, this.content, composer, ScryptKdf.updateChangedFlags(this.changed | 1), ScryptKdf.updateChangedFlags(this.changed1));
        return UnitValue.INSTANCE;
    }
}
