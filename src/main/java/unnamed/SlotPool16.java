/*
 * Nine shared pools, each built with capacity 16 and passed straight to the qu0 constructor. The
 * class adds no behavior of its own beyond fixing that capacity for the shared instances.
 */
package unnamed;

public final class SlotPool16 extends qu0 {
    public static final SlotPool16 SLOT_1 = new SlotPool16(16);
    public static final SlotPool16 SLOT_2 = new SlotPool16(16);
    public static final SlotPool16 SLOT_3 = new SlotPool16(16);
    public static final SlotPool16 SLOT_4 = new SlotPool16(16);
    public static final SlotPool16 SLOT_5 = new SlotPool16(16);
    public static final SlotPool16 SLOT_6 = new SlotPool16(16);
    public static final SlotPool16 SLOT_7 = new SlotPool16(16);
    public static final SlotPool16 SLOT_8 = new SlotPool16(16);
    public static final SlotPool16 SLOT_9 = new SlotPool16(16);

    public SlotPool16(int capacity) {
        super(capacity);
    }
}
