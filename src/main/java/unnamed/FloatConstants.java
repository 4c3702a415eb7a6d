/*
 * Holds one shared float constant, one half, for common use.
 */
package unnamed;

public abstract class FloatConstants {
    public static final float HALF = 0.5f;
}
