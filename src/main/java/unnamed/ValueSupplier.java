/*
 * Produces a value on demand from a single source object, with kind choosing the computation. Kind
 * 0 builds a DensityValue from a ColorTransition, and any other kind builds a GroupedItems index
 * from a PositionTracker's items. The source is cast according to kind, so its type must match.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueSupplier implements Action
{

    public final int kind;
    public final Object source;

    public ValueSupplier(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            default: {
                // Groups the items by key; items sharing a key end up in one list
                final ArrayList<KeyedItem> items = ((PositionTracker)source).items;
                final int size = items.size();
                final HashIndexMap map = new HashIndexMap(size);
                for (int size2 = items.size(), i = 0; i < size2; ++i) {
                    final KeyedItem item = items.get(i);
                    final Object tag = item.tag;
                    // An item with no tag is keyed by its id alone. A tag makes the key the id and
                    // tag together, so the same id with different tags forms separate groups.
                    Object key = item.id;
                    if (tag != null) {
                        key = new IdTagKey(item.id, item.tag);
                    }
                    int missing;
                    // findIndex returns a negative value when the key is absent; the bitwise
                    // complement of that value is the free slot, so -4 gives slot 3.
                    final int index = missing = map.findIndex(key);
                    Object existing;
                    if (missing < 0) {
                        missing = 1;
                    }
                    else {
                        missing = 0;
                    }
                    final Object entry = item;
                    if (missing != 0) {
                        existing = null;
                    }
                    else {
                        existing = map.values[index];
                    }
                    Object value = entry;
                    // The first item for a key is stored bare. The second turns the entry into a
                    // two-item ItemList, and later items are appended to that list.
                    if (existing != null) {
                        if (existing instanceof ItemList) {
                            final ItemList list = (ItemList)existing;
                            list.add(entry);
                            value = list;
                        }
                        else {
                            final ItemList list2 = new ItemList(2);
                            list2.add(existing);
                            list2.add(entry);
                            value = list2;
                        }
                    }
                    if (missing != 0) {
                        final int slot = ~index;
                        map.keys[slot] = key;
                        map.values[slot] = value;
                    }
                    else {
                        map.values[index] = value;
                    }
                }
                return new GroupedItems(map);
            }
            case 0: {
                // Interpolates between the range start and stop at the fraction that
                // Easings.standard gives for an input of 0.
                return new DensityValue(ColorMath.lerp(((ColorTransition)source).range.start, ((ColorTransition)source).range.stop, Easings.standard.transform(0.0f)));
            }
        }
    }
}
