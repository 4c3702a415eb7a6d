/*
 * Keeps a map, keyed by each wd1 item's c value, that records the item's index, its running start
 * offset and its size. shiftPosition changes one entry's size and moves the entries at or after it
 * by the difference. The map is built once, in item order, by the constructor. A c43 built over an
 * hd0 that refers back to this tracker is also kept.
 */
package unnamed;

import java.util.ArrayList;

public final class PositionTracker {
    public int offset;
    public final ArrayList items;
    public final int startIndex;
    public final ArrayList sizes;
    public final ks1 index;
    public final c43 scrollMap;

    public PositionTracker(int startIndex, ArrayList items) {
        this.items = items;
        this.startIndex = startIndex;
        // A negative startIndex is passed to y92.a before the map is built.
        if (startIndex < 0) {
            y92.a("Invalid start index");
        }
        this.sizes = new ArrayList<>();
        ks1 positions = new ks1();
        int size = items.size();
        int total = 0;
        for (int k = 0; k < size; k++) {
            wd1 item = (wd1) this.items.get(k);
            int itemSize = item.d;
            // Each start offset is the sum of the sizes before it. Example: sizes 10, 20 and 5
            // give starts 0, 10 and 30.
            positions.i(item.c, new oy0(k, total, itemSize));
            total += itemSize;
        }
        this.index = positions;
        hd0 supplier = new hd0(1, this);
        this.scrollMap = new c43(supplier);
    }

    /**
     * Returns false when key is not in the map. Otherwise it stores newSize and, if the size
     * changed, moves every other entry that starts at or after this entry's start by the change.
     */
    public final boolean shiftPosition(int key, int newSize) {
        l91 map = this.index;
        oy0 entry = (oy0) map.b(key);
        if (entry == null) {
            return false;
        }
        int start = entry.b;
        int delta = newSize - entry.c;
        entry.c = newSize;
        if (delta != 0) {
            Object[] values = map.c;
            long[] metadata = map.a;
            int last = metadata.length - 2;
            if (last >= 0) {
                int group = 0;
                // Walk the occupied slots of the hash table, eight per metadata word
                while (true) {
                    long word = metadata[group];
                    // Skips any group in which every control byte marks an empty or deleted slot.
                    if (((~word) << 7 & word & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Gives 8 slots for every group before last and 7 for the last group; the
                        // loop stops after that shorter group.
                        int slots = 8 - ((~(group - last)) >>> 31);
                        for (int slot = 0; slot < slots; slot++) {
                            // A control byte below 128 marks an occupied slot.
                            if ((255 & word) < 128) {
                                oy0 other = (oy0) values[(group << 3) + slot];
                                int position = other.b;
                                // Entries before start and the changed entry itself are left
                                // alone, and a shift that would go below zero is not applied.
                                // Example: start 10, old size 20, new size 15 moves an entry at 30
                                // to 25.
                                if (position >= start && other != entry && (position = position + delta) >= 0) {
                                    other.b = position;
                                }
                            }
                            word >>= 8;
                        }
                        if (slots != 8) {
                            break;
                        }
                    }
                    if (group == last) {
                        break;
                    }
                    group++;
                }
            }
        }
        return true;
    }
}
