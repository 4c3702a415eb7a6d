/*
 * A function-like marker type that exposes a single integer through getIndex.
 */
package unnamed;

public interface IntValueSupplier extends FunctionMarker {
    public int getIndex();
}
