/*
 * Extends a Point2 built from the first two floats with a scale factor and an integer step count.
 */
package unnamed;

public final class ScaledPoint extends Point2 {
    public final float scale;
    public final int steps;

    public ScaledPoint(float f, float f2, float f3, int i) {
        super(f, f2);
        this.scale = f3;
        this.steps = i;
    }
}
