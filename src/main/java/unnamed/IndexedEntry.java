/*
 * Immutable pair of an integer index and an EntryTarget, both set at construction.
 */
package unnamed;

public final class IndexedEntry {
   public final int index;
   public final EntryTarget target;

   public IndexedEntry(int index, EntryTarget target) {
      this.index = index;
      this.target = target;
   }
}
