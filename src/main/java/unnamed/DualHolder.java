/*
 * Holds a MutableBool and a ck3 together as a fixed pair.
 */
package unnamed;

public final class DualHolder {
    public final MutableBool first;
    public final ck3 second;

    public DualHolder(MutableBool first, ck3 second) {
        this.first = first;
        this.second = second;
    }
}
