/*
 * Shared layout constants: a spacing taken from z8.I, and insets of 12, 0, 12, 0.
 */
package unnamed;

public abstract class LayoutDefaults {
    public static final float DEFAULT_SPACING = z8.I;
    public static final EdgePadding DEFAULT_INSETS = new EdgePadding(12.0f, 0.0f, 12.0f, 0.0f);
}
