/*
 * Transformation subclass whose ZERO constant is one shared instance built with 3.
 */
package unnamed;

public final class ZeroHolder extends Transformation {
    public static final ZeroHolder ZERO = new ZeroHolder(3);

    public ZeroHolder(int i) {
        super(i);
    }
}
