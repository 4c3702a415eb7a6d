/*
 * Supplies a lazy list with its item count, keys, key lookups and per-item composable content. The
 * count comes from the state's child slots. Keys come first from the intervals' key array, offset
 * by its start index, and fall back to the state's own key when that slot is out of range or null.
 * Item wraps each entry in a restart group that may skip when index, key and provider are
 * unchanged, and it registers an update block so the item can be recomposed on its own. Equality
 * and hashing use only the state, so providers with different scopes or intervals still compare
 * equal.
 */
package unnamed;

public final class LazyListItemProvider implements LazyItemSource {
   public final ItemScope scope;
   public final SlotSource state;
   public final ObjectParser intervals;

   public LazyListItemProvider(ItemScope scope, SlotContent state, ObjectParser intervals) {
      this.scope = scope;
      this.state = state;
      this.intervals = intervals;
   }

   @Override
   public final int getItemCount() {
      return this.state.getChildSlots().size;
   }

   @Override
   public final Object getKey(int index) {
      ObjectParser container = this.intervals;
      Object[] keys = (Object[])container.keys;
      // Example: with startIndex 10 and four keys, index 12 reads keys[2], while index 9 or 14
      // falls back to state.keyAt.
      int localIndex = index - container.startIndex;
      Object key = localIndex >= 0 && localIndex < keys.length ? keys[localIndex] : null;
      return key == null ? this.state.keyAt(index) : key;
   }

   @Override
   public final int getIndex(Object key) {
      // Reverse lookup goes through the intervals only and never consults the state.
      return this.intervals.indexOf(key);
   }

   @Override
   public final void Item(int index, int changed, Composer composer, Object key) {
      composer.startRestartGroup(-1201380429);
      // Adds bits for whether index, key and this provider changed: 4, 32 and 256 mean changed,
      // and 2, 16 and 128 mean unchanged.
      int $changed = changed | (composer.changedInt(index) ? 4 : 2) | (composer.changedInstance(key) ? 32 : 16) | (composer.changed(this) ? 256 : 128);
      // Mask 0x93 keeps the low force bit and the three unchanged bits, and 146 means all three
      // inputs were reported unchanged, which is the only case where the body may be skipped.
      if (!composer.shouldExecute($changed & 1, ($changed & '\u0093') != 146)) {
         composer.skipToGroupEnd();
      } else {
         // Remaps the flags for the callee: the key's bits move from 16/32 down to 2/4 and the
         // index's from 2/4 up to 16/32, with 3072 added.
         Checks.skippableItem(key, index, this.scope.holder, Dialogs.rememberLambda(1142237095, new ItemLambda(this, index, 2), composer), composer, ($changed >> 3 & 14) | 3072 | ($changed << 3 & 112));
      }

      RecomposeScope scope = composer.endRestartGroup();
      if (scope != null) {
         // Lets the runtime rerun this item alone with the same index, key and original flags.
         scope.updateBlock = new ItemUpdate(this, index, key, changed, 6);
      }

   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LazyListItemProvider)) {
         return false;
      } else {
         SlotSource otherState = ((LazyListItemProvider)other).state;
         return ObjectsUtil.areEqual(this.state, otherState);
      }
   }

   @Override
   public final int hashCode() {
      return this.state.hashCode();
   }
}
