/*
 * A placement callback with two modes chosen by kind. Kind 0 places each measured item's
 * placeables at their stored offsets plus the item's visual offset, and mirrors x in right-to-left
 * layouts for items that are not vertical. Any other kind places every list element at the origin.
 * The list holds MeasuredItem objects for kind 0 and Placeable objects otherwise.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TextLayoutAction
implements RowLayout {
    public final int kind;
    public final ArrayList items;

    public TextLayoutAction(int n, ArrayList arrayList) {
        this.kind = n;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit;
        int n3 = this.kind;
        unit = Unit.INSTANCE;
        ArrayList arrayList = this.items;
        switch (n3) {
            case 0: {
                RowScope rowScope = (RowScope)o;
                int n6 = arrayList.size();
                for (int n = 0; n < n6; ++n) {
                    MeasuredItem measuredItem = (MeasuredItem)arrayList.get(n);
                    List placeables = measuredItem.placeables;
                    boolean bl = measuredItem.isVertical;
                    // Integer.MIN_VALUE in layoutSize marks an item that has not been positioned
                    // yet, and placing such an item raises an illegal-state error.
                    if (measuredItem.layoutSize == Integer.MIN_VALUE) {
                        ObjectsUtil.throwIllegalState("position() should be called first");
                    }
                    int n7 = placeables.size();
                    for (int n5 = 0; n5 < n7; ++n5) {
                        Placeable placeable = (Placeable)placeables.get(n5);
                        int[] offsets = measuredItem.placeableOffsets;
                        // placeableOffsets stores x,y pairs, so placeable n5 uses entries 2·n5 and
                        // 2·n5+1.
                        int index = n5 * 2;
                        int x = offsets[index];
                        // Packs x into the high 32 bits and y into the low 32 bits; for example,
                        // x=3 and y=5 give 0x0000000300000005. The item's visual offset is then
                        // added.
                        long l = MathUtils2.addOffsets(offsets[index + 1] & 0xFFFFFFFFL | (long)x << 32, measuredItem.visualOffset);
                        // Vertical items use placeRelative, which applies layout direction itself.
                        if (bl) {
                            RowScope.placeRelative(rowScope, placeable, l);
                        } else {
                            int stable = OffsetDefaults.stable;
                            RefCapture layerBlock = RefCapture.defaultLayerBlock;
                            // Mirroring is skipped when the parent width is 0, since there is no
                            // width to mirror against.
                            if (rowScope.getLayoutDirection() != LayoutDirection.Ltr && rowScope.getParentWidth() != 0) {
                                // Mirror the x position for right-to-left layouts
                                int mirroredX = rowScope.getParentWidth() - placeable.width;
                                RowScope.beforePlace(rowScope, placeable);
                                // The new x is parentWidth − width − x, while y is kept from the
                                // low bits. For example, a parent of 100, a width of 20 and x=10
                                // place the item at 70.
                                placeable.placeAt(MathUtils2.addOffsets((int)(l & 0xFFFFFFFFL) & 0xFFFFFFFFL | (long)(mirroredX - (int)(l >> 32)) << 32, placeable.apparentToRealOffset), 0.0f, layerBlock);
                            } else {
                                RowScope.beforePlace(rowScope, placeable);
                                // In left-to-right layouts, or when the parent width is zero, the
                                // offset is used as it is, with a zero z-index and the default
                                // layer block.
                                placeable.placeAt(MathUtils2.addOffsets(l, placeable.apparentToRealOffset), 0.0f, layerBlock);
                            }
                        }
                    }
                }
                return unit;
            }
            default: {
                RowScope rowScope = (RowScope)o;
                int size = arrayList.size();
                for (int n2 = 0; n2 < size; ++n2) {
                    RowScope.place(rowScope, (Placeable)arrayList.get(n2), 0, 0);
                }
                return unit;
            }
        }
    }
}
