/*
 * Holds a single q7, created with the holder and never replaced.
 */
package unnamed;

public final class ResourceHolder {
    public final q7 state = new q7();
}
