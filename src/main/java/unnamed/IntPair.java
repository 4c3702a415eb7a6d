/*
 * Holds two final ints; the callback constructor argument is not kept.
 */
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second, ValueCallback callback) {
        this.first = first;
        this.second = second;
    }
}
