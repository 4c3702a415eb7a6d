/*
 * Holds one shared DefaultHolder instance, created when the class initializes.
 */
package unnamed;

public abstract class Defaults {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
