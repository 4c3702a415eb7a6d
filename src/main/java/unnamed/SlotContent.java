/*
 * Builds an ObjectParser of child slots holding a single KeyedContent, which pairs the layout and
 * item, added at i and returned by getChildSlots.
 */
package unnamed;

public final class SlotContent extends IntervalContent {
    public final ObjectParser slots;

    public SlotContent(ItemContent ret, RowLayout offset, int i) {
        ObjectParser map = new ObjectParser(5);
        map.add(i, new KeyedContent(offset, ret));
        this.slots = map;
    }

    @Override
    public final ObjectParser getChildSlots() {
        return slots;
    }
}
