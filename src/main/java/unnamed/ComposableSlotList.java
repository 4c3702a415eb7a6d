/*
 * Stores composable entries in an IndexSet and renders them in insertion order inside one restart
 * group. addComposable appends an entry backed by a SlotContent, and renderChildren invokes each
 * entry with the same slot scope.
 */
package unnamed;

public final class ComposableSlotList {
    public final IndexSet children = new IndexSet();

    // Bit 8 of the mask drops the config argument.
    public static void addComposable(ComposableSlotList composableSlotList, Function2 function2, DefaultConfig defaultConfig, Action action, int i) {
        if ((i & 8) != 0) {
            defaultConfig = null;
        }
        IndexSet indexSet = composableSlotList.children;
        SlotContent slotContent = new SlotContent(function2, composableSlotList, defaultConfig, action);
        indexSet.add(new DefaultConfig(-1789283891, slotContent, true));
    }

    public final void renderChildren(SlotScope slotScope, Composer composer, int i) {
        composer.startRestartGroup(-798501095);
        // Bit 4 or 2 records whether slotScope changed, and 32 or 16 does the same for this. With
        // i = 0 and nothing changed, i2 is 18, so (i2 & 19) != 18 is false.
        int i2 = (composer.changed(slotScope) ? 4 : 2) | i | (composer.changed(this) ? 32 : 16);
        if (composer.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            IndexSet indexSet = this.children;
            int size = indexSet.size();
            for (int i3 = 0; i3 < size; i3++) {
                ((ComposableLambda) indexSet.get(i3)).invoke(slotScope, composer, i2 & 14);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Keeps the caller's original flags i, so a later recomposition reruns with the same
            // scope.
            endRestartGroup.updateScope = new RenderChildrenUpdate(i, 4, this, slotScope);
        }
    }
}
