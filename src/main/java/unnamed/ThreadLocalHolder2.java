/*
 * Defines the constant NONE, set to 0 during class initialization.
 */
package unnamed;

public abstract class ThreadLocalHolder2 {
    public static final int NONE;

    static {
        NONE = 0;
        new ThreadLocal<>();
    }
}
