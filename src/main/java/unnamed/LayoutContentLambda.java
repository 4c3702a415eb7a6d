/*
 * One lambda class serves two call sites, chosen by kind. Kind 0 shows a dialog that runs the
 * stored action. Any other kind measures a child at a width taken from the Dp the action returns,
 * then reports the child's size.
 */
package unnamed;

public final class LayoutContentLambda implements ComposableLambda {
    public final Action content;
    public final int kind;

    public LayoutContentLambda(Action action, int i) {
        this.kind = i;
        this.content = action;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        int i = this.kind;
        Action action = this.content;
        switch (i) {
            case 0:
                DialogScope scope = (DialogScope) arg0;
                Composer composer = (Composer) arg1;
                int changed = ((Integer) arg2).intValue();
                // Dialogs.show runs when shouldSkip returns true for these change bits; for
                // example, changed = 16 passes false as the second argument. Otherwise the group
                // is skipped.
                if (composer.shouldSkip(changed & 1, (changed & 17) != 16)) {
                    Dialogs.show(1572864, ModifierChains.DEFAULT, composer, action, null, null, null, false);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                MeasurePolicy3 measureScope = (MeasurePolicy3) arg0;
                IndexMapper mapped = (IndexMapper) arg1;
                ConstraintsHelper constraints = (ConstraintsHelper) arg2;
                float widthPx = ((Dp) action.invoke()).value;
                long childConstraints = constraints.constraints;
                // A NaN width becomes 0 px before resolveSize fits it into the incoming
                // constraints. The result is the fourth bound given to createConstraints, and the
                // other bounds are 0.
                int fillWidth = InsetsHelper.resolveSize(!Dp.areEqual(widthPx, Float.NaN) ? measureScope.toPx(widthPx) : 0, childConstraints);
                Placeable measured = mapped.mapRange(ConstraintsHelper.createConstraints(constraints.constraints, 0, 0, fillWidth, 0, 11));
                int width = measured.width;
                int height = measured.height;
                MeasureLambda block = new MeasureLambda(measured, 5);
                // The layout reports the measured child's own width and height with no alignment
                // lines, and MeasureLambda places that same placeable.
                return measureScope.measure(width, height, EmptyMaps.EMPTY, block);
        }
    }
}
