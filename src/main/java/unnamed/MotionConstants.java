/*
 * Holds one precomputed friction constant, ln(0.78) / ln(0.9), which is about 2.358.
 */
package unnamed;

public abstract class MotionConstants {
    public static final float FRICTION = (float) (Math.log(0.78d) / Math.log(0.9d));
}
