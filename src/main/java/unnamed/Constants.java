/*
 * Holds a shared default Config, built once when the class loads.
 */
package unnamed;

public final class Constants {
    public static final Config DEFAULT_CONFIG = new Config(7);
}
