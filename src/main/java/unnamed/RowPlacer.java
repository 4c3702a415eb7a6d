/*
 * Places three Placeables in one row: the first at the left edge, the last flush right, and the
 * second centred horizontally but pushed clear of the other two. Each is centred vertically in
 * rowHeight, and place returns the unit value.
 */
package unnamed;

public final class RowPlacer implements RowLayout {
    public final Placeable first;
    public final int rowHeight;
    public final Placeable second;
    public final Placeable last;
    public final long constraints;
    public final MeasuringScope measureScope;

    public RowPlacer(Placeable first, int rowHeight, Placeable second, Placeable last, long constraints, MeasuringScope measureScope, RowOwner placer, int rowHeightOffset, int minimumWidth) {
        this.first = first;
        this.rowHeight = rowHeight;
        this.second = second;
        this.last = last;
        this.constraints = constraints;
        this.measureScope = measureScope;
    }

    @Override
    public final Object place(Object obj) {
        PlacementContext placementContext = (PlacementContext) obj;
        // Vertical centring: for example, a rowHeight of 48 and an item 20 px high give y = 14.
        PlacementContext.placeAt(placementContext, this.first, 0, (this.rowHeight - this.first.height) / 2);
        // The middle item may not start left of this edge, which is the wider of the row spacing
        // in pixels and the first item's width.
        int effectiveLeftEdge = Math.max(this.measureScope.roundToPx(Dimens.ROW_SPACING), this.first.width);
        int validCenter = Math.round((1.0f + -1.0f) * ((ConstraintsHelper.maxWidth(this.constraints) - this.second.width) / 2.0f));
        // Shift the middle item so it stays clear of the first and last items
        int centeredLeft = validCenter < effectiveLeftEdge ? effectiveLeftEdge - validCenter : validCenter + this.second.width > ConstraintsHelper.maxWidth(this.constraints) - this.last.width ? (ConstraintsHelper.maxWidth(this.constraints) - this.last.width) - (validCenter + this.second.width) : 0;
        PlacementContext.placeAt(placementContext, this.second, validCenter + centeredLeft, (this.rowHeight - this.second.height) / 2);
        // For example, a maxWidth of 360 and a last item 24 px wide put it at x = 336.
        PlacementContext.placeAt(placementContext, this.last, ConstraintsHelper.maxWidth(this.constraints) - this.last.width, (this.rowHeight - this.last.height) / 2);
        return UnitValue.INSTANCE;
    }
}
