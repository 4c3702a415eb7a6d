/*
 * Holds a constant ZERO set to 0; class initialization also constructs a Marker(0) and discards
 * it.
 */
package unnamed;

public abstract class DefaultsHolder {
    public static final int ZERO;

    static {
        ZERO = 0;
        new Marker(0);
    }
}
