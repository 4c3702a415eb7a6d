/*
 * Callback run with each new LayoutCoords for a text field. It first records the coordinates on
 * the FieldState and on its current FieldValue. When the handler is active, it then updates
 * selection and cursor state according to the field's StateEvent, calls Buttons.p0, and may pass
 * recomputed bounds to the field's Observer. When inactive, only the recording step happens.
 */
package unnamed;

public final class SelectionHandler implements RowLayout {
    public final FieldState viewModel;
    public final boolean isActive;
    public final WindowState selection;
    public final SessionState editor;
    public final StateUpdate history;
    public final IntMapper scope;


    public SelectionHandler(final FieldState viewModel, final boolean active, final WindowState selectionState, final SessionState state, final StateUpdate observer, final IntMapper coroutineScope) {
        this.viewModel = viewModel;
        this.isActive = active;
        this.selection = selectionState;
        this.editor = state;
        this.history = observer;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj) {
        final LayoutCoords textLayoutResult = (LayoutCoords) obj;
        final FieldState fieldState = this.viewModel;
        final MutableBool cursorFlag = fieldState.o;
        fieldState.h = textLayoutResult;
        final FieldValue fieldValue = fieldState.d();
        if (fieldValue != null) {
            fieldValue.b = textLayoutResult;
        }
        if (this.isActive) {
            final StateEvent event = fieldState.a();
            final StateEvent selectionEvent = StateEvent.Selection;
            final SessionState session = this.editor;
            final StateUpdate update = this.history;
            if (event == selectionEvent) {
                // session.r() runs only when fieldState.l and the WindowStateImpl flag are both
                // true; if either is false, session.o() runs instead.
                if (((Boolean) fieldState.l.getValue()).booleanValue() && ((Boolean) ((WindowStateImpl) this.selection).a.getValue()).booleanValue()) {
                    session.r();
                } else {
                    session.o();
                }
                fieldState.m.setValue(SelectionChecks.K(session, true));
                fieldState.n.setValue(SelectionChecks.K(session, false));
                cursorFlag.setValue(TextRangeUtil.c(update.b));
            } else if (fieldState.a() == StateEvent.Cursor) {
                cursorFlag.setValue(SelectionChecks.K(session, true));
            }
            final IntMapper mapper = this.scope;
            Buttons.p0(fieldState, update, mapper);
            // The value is read again here instead of reusing fieldValue, so the steps that follow
            // see whatever fieldState.d() returns after Buttons.p0.
            final FieldValue current = fieldState.d();
            if (current != null) {
                TextSnapshot startId;
                Bounds startBounds;
                Bounds endBounds;
                final Observer observer = fieldState.e;
                if (observer != null) {
                    // Each guard in this chain must pass: a false fieldState.b(), null coords,
                    // coords.A() returning false, or a null parent leaves the observer without a
                    // call.
                    if (fieldState.b()) {
                        final LayoutCoords coords = current.b;
                        if (coords != null) {
                            if (coords.A()) {
                                final LayoutCoords parentCoords = current.c;
                                if (parentCoords != null) {
                                    startId = current.a;
                                    final BoundLambda callback = new BoundLambda(2, coords);
                                    startBounds = IdentityCodecKt.transformRect(coords);
                                    endBounds = coords.L(parentCoords, false);
                                    // The observer is notified only when ObjectsUtil.m matches it
                                    // against the value held in observer.a.b.
                                    if (ObjectsUtil.m((Observer) observer.a.b.get(), observer)) {
                                        observer.b.b(update, mapper, startId, callback, startBounds, endBounds);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return Unit.a;
    }
}
