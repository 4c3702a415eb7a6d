/*
 * Callback that renders the stored modifier with the composer it receives, choosing between two
 * renderers by the mode fixed at construction, and returns Unit.
 */
package unnamed;

public final class ModeAction implements BinaryFunction {
    public final int mode;
    public final UiModifier target;

    public ModeAction(UiModifier modifier, int flags, int mode) {
        this.mode = mode;
        this.target = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int i = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        UiModifier modifier = this.target;
        UiComposer composer = (UiComposer) composerArg;
        // Mode 0 calls LayoutFactory.render with changed flags derived from 1. Any other mode
        // calls ResultUtils.renderContent with flags derived from 7.
        switch (i) {
            case 0:
                LayoutFactory.render(modifier, composer, ScryptKdf.updateChangedFlags(1));
                break;
            default:
                ResultUtils.renderContent(modifier, composer, ScryptKdf.updateChangedFlags(7));
                break;
        }
        return unit;
    }
}
