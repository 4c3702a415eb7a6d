/*
 * Holds a placeable, an index mapper, a start and an end index and a highlight. When applied to a
 * RowScope it places the text through LayoutFactory.place and returns Unit.
 */
package unnamed;

public final class LayoutDrawer implements RowLayout {
    public final Placeable textLayout;
    public final IndexMapper mapper;
    public final MeasurePolicy3 layoutHost;
    public final int startIndex;
    public final int endIndex;
    public final Highlight highlight;

    public LayoutDrawer(Placeable placeable, IndexMapper indexMapper, MeasurePolicy3 layoutCoordinates, int startIndex, int endIndex, Highlight highlight) {
        this.textLayout = placeable;
        this.mapper = indexMapper;
        this.layoutHost = layoutCoordinates;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.highlight = highlight;
    }

    @Override
    public final Object apply(Object object) {
        RowScope scope = (RowScope) object;
        // Layout direction and highlight.value are read at each call rather than at construction,
        // so later changes to either one are picked up.
        LayoutFactory.place(scope, this.textLayout, this.mapper, this.layoutHost.getLayoutDirection(), this.startIndex, this.endIndex, this.highlight.value);
        return UnitValue.INSTANCE;
    }
}
