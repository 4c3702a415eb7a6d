/*
 * Holds a single Sentinel, created once at class load with the argument 15, as DEFAULT_LIMIT.
 */
package unnamed;

public final class Limits {

    public static final Sentinel DEFAULT_LIMIT;

    static {
        DEFAULT_LIMIT = new Sentinel(15);
    }
}
