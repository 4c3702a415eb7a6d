/*
 * Two distinct shared instances of the same class, EMPTY and DEFAULT.
 */
package unnamed;

public final class SentinelValues extends SentinelBase {
    public static final SentinelValues EMPTY = new SentinelValues();

    public static final SentinelValues DEFAULT = new SentinelValues();
}
