/*
 * Immutable pair of an integer id and a two-argument callback.
 */
package unnamed;

public final class IndexedHolder {
    public final int id;
    public final TwoArgFunction callback;

    public IndexedHolder(int id, TwoArgFunction callback) {
        this.id = id;
        this.callback = callback;
    }
}
