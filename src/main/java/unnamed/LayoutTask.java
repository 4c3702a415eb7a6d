/*
 * Placement callback whose behaviour depends on variant, which is set by the constructor that ran;
 * first, second and third hold different inputs in each case. Variant 0 places rows of items,
 * aligned to the end of size when the layout is left-to-right and packed from zero otherwise.
 * Variant 1 handles a read of obj: a read of self is rejected, and a zz2 read is recorded in reads
 * with a level. Variant 2 positions one placeable according to a horizontal scroller. Any other
 * variant places each placeable at a precomputed position, with an offset taken from its own
 * alignment or from spec.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutTask implements qv0 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int size;

    /**
     * Variant 2: first is the state, second the placeable and third the scope; size is passed on
     * to the scroller.
     */
    public LayoutTask(u01 state, wo1 scope, n72 placeable, int size) {
        this.variant = 2;
        this.first = state;
        this.third = scope;
        this.second = placeable;
        this.size = size;
    }

    /**
     * Variant 0: first holds the rows of items, second one offset per row and third the scope;
     * size is the extent that left-to-right rows are aligned against.
     */
    public LayoutTask(ArrayList rows, wo1 scope, int size, ArrayList rowOffsets) {
        this.variant = 0;
        this.first = rows;
        this.third = scope;
        this.size = size;
        this.second = rowOffsets;
    }

    /**
     * Variant 3: positions must have at least as many entries as placeables has, and size is the
     * extent passed to the alignments.
     */
    public LayoutTask(n72[] placeables, zi2 spec, int size, int[] positions) {
        this.variant = 3;
        this.first = placeables;
        this.second = spec;
        this.size = size;
        this.third = positions;
    }

    /**
     * Variant 1: size is subtracted from depth.a to give the level that gets recorded.
     */
    public LayoutTask(bf0 self, s91 depth, ss1 reads, int size) {
        this.variant = 1;
        this.first = self;
        this.second = depth;
        this.third = reads;
        this.size = size;
    }

    @Override
    public final Object g(Object obj) {
        switch (this.variant) {
            case 0: {
                ArrayList rows = (ArrayList) this.first;
                wo1 scope = (wo1) this.third;
                ArrayList rowOffsets = (ArrayList) this.second;
                m72 placement = (m72) obj;
                int rowCount = rows.size();
                for (int row = 0; row < rowCount; row++) {
                    List items = (List) rows.get(row);
                    int count = items.size();
                    int[] widths = new int[count];
                    for (int k = 0; k < count; k++) {
                        // Spacing is added after every item except the last. Example: three items
                        // of width 10 with spacing 8 give widths 18, 18 and 10.
                        widths[k] = ((n72) items.get(k)).X + (k < items.size() - 1 ? scope.Q(8.0f) : 0);
                    }
                    int[] positions = new int[count];
                    if (scope.getLayoutDirection() == hf1.Ltr) {
                        int total = 0;
                        for (int k = 0; k < count; k++) {
                            total += widths[k];
                        }
                        // Items are aligned to the end of the row
                        int position = this.size - total;
                        for (int k = 0; k < count; k++) {
                            positions[k] = position;
                            position += widths[k];
                        }
                    } else {
                        // Fills from the last item backwards starting at zero. Widths 18, 18 and
                        // 10 give positions 28, 10 and 0, so the last item sits at zero.
                        int position = 0;
                        for (int k = count - 1; k > -1; k--) {
                            positions[k] = position;
                            position += widths[k];
                        }
                    }
                    int itemCount = items.size();
                    for (int k = 0; k < itemCount; k++) {
                        // Every item in a row gets that row's entry from rowOffsets as its other
                        // coordinate, so rowOffsets needs one entry per row.
                        m72.h(placement, (n72) items.get(k), positions[k], ((Number) rowOffsets.get(row)).intValue());
                    }
                }
                return vf3.a;
            }
            case 1: {
                bf0 self = (bf0) this.first;
                s91 depth = (s91) this.second;
                ss1 reads = (ss1) this.third;
                Object result = null;
                // A read of self is reported through o7.i, and in that case the method returns
                // null instead of vf3.a.
                if (obj != self) {
                    if (obj instanceof zz2) {
                        // Keeps the smaller of the new level and any level already stored for obj.
                        // Example: depth.a 5 and size 2 give level 3; if 1 is already stored it
                        // stays 1, and if nothing is stored 3 is recorded.
                        int level = depth.a - this.size;
                        int index = reads.d(obj);
                        reads.g(Math.min(level, index >= 0 ? reads.c[index] : Integer.MAX_VALUE), obj);
                    }
                    result = vf3.a;
                } else {
                    o7.i("A derived state calculation cannot read itself");
                }
                return result;
            }
            case 2: {
                u01 state = (u01) this.first;
                wo1 scope = (wo1) this.third;
                n72 placeable = (n72) this.second;
                m72 placement = (m72) obj;
                h83 scroller = state.a;
                m93 layout = null;
                // state.d may give null, and in that case fz0.d receives a null layout.
                n93 current = (n93) state.d.a();
                if (current != null) {
                    layout = current.a;
                }
                // fz0.d works out the bounds from the state's b and c, the layout, whether the
                // direction is right-to-left, and placeable.X.
                of2 bounds = fz0.d(placement, state.b, state.c, layout, scope.getLayoutDirection() == hf1.Rtl, placeable.X);
                scroller.a(l02.Horizontal, bounds, this.size, placeable.X);
                // The placeable is moved back by the scroller's rounded value. Example: a value of
                // 12.6 gives Math.round(-12.6) = -13.
                m72.j(placement, placeable, Math.round(-scroller.a.g()), 0);
                return vf3.a;
            }
            default: {
                n72[] placeables = (n72[]) this.first;
                zi2 spec = (zi2) this.second;
                int[] positions = (int[]) this.third;
                m72 placement = (m72) obj;
                int length = placeables.length;
                int position = 0;
                for (int k = 0; k < length; k++) {
                    n72 placeable = placeables[k];
                    // position starts at zero and goes up with k, so it always equals k and
                    // indexes positions in the same order as placeables.
                    int next = position + 1;
                    Object data = placeable.j();
                    xi2 parentData = null;
                    if (data instanceof xi2) {
                        parentData = (xi2) data;
                    }
                    z70 alignment = parentData != null ? parentData.c : null;
                    // An alignment in the placeable's xi2 parent data takes priority and is always
                    // given Ltr; without one, spec.b aligns placeable.Y within size.
                    int offset = alignment != null ? alignment.a.a(placeable.Y, this.size, hf1.Ltr) : spec.b.a(placeable.Y, this.size);
                    m72.h(placement, placeable, positions[position], offset);
                    position = next;
                }
                return vf3.a;
            }
        }
    }
}
