/*
 * Layout modifier for a vertically scrolling text field. It measures the child without a height
 * limit, reports a height clipped to the incoming maximum, and hands both to ScrollPlacement for
 * positioning. equals and hashCode use the same four fields, so equal modifiers hash alike.
 */
package unnamed;

public final class VerticalScrollModifier implements MeasureModifier {
    public final ScrollerPositionState scrollerPosition;
    public final int cursorOffset;
    public final VisualText transformedText;
    public final Action textLayoutResultProvider;

    public VerticalScrollModifier(ScrollerPositionState scrollerPositionState, int i, VisualText visualText, Action action) {
        this.scrollerPosition = scrollerPositionState;
        this.cursorOffset = i;
        this.transformedText = visualText;
        this.textLayoutResultProvider = action;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measureScope, MeasurableItem measurable, long j) {
        // The copied constraints pass Integer.MAX_VALUE so the child can measure taller than the
        // field allows.
        MeasuredItem measured = measurable.measure(ConstraintsHelper.copy(j, 0, 0, 0, Integer.MAX_VALUE, 7));
        // Example: a child 500 tall under a maximum of 200 yields a 200-tall layout, and
        // ScrollPlacement receives 200 as the visible height.
        int iMin = Math.min(measured.height, ConstraintsHelper.maxHeight(j));
        int i = measured.width;
        ScrollPlacement placement = new ScrollPlacement(this, measured, iMin);
        return measureScope.layout(i, iMin, EmptyLines.INSTANCE, placement);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VerticalScrollModifier) {
                VerticalScrollModifier verticalScrollModifier = (VerticalScrollModifier) obj;
                // The scroller position is compared by identity, while the text is compared with
                // equals and the provider with areEqual.
                if (this.scrollerPosition == verticalScrollModifier.scrollerPosition) {
                    if (this.cursorOffset == verticalScrollModifier.cursorOffset && this.transformedText.equals(verticalScrollModifier.transformedText) && ObjectsUtil.areEqual(this.textLayoutResultProvider, verticalScrollModifier.textLayoutResultProvider)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields with multiplier 31 in a fixed order, matching the fields equals
        // compares.
        return this.textLayoutResultProvider.hashCode() + ((this.transformedText.hashCode() + StringUtil.mixHash(this.cursorOffset, this.scrollerPosition.hashCode() * 31, 31)) * 31);
    }

    public final String toString() {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + this.scrollerPosition + ", cursorOffset=" + this.cursorOffset + ", transformedText=" + this.transformedText + ", textLayoutResultProvider=" + this.textLayoutResultProvider + ')';
    }
}
