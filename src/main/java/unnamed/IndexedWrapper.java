/*
 * Final subclass that only forwards source and index to IndexedEntry.
 */
package unnamed;

public final class IndexedWrapper extends IndexedEntry {
  public IndexedWrapper(EntrySource source, int index) {
    super(source, index);
  }
}
