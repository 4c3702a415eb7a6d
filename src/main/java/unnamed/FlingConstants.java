/*
 * Holds fling constants shared by all callers: the platform scroll friction and a deceleration
 * exponent derived from two logarithms.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class FlingConstants {

  public static final float scrollFriction = ViewConfiguration.getScrollFriction();
  /**
   * The ratio of the two natural logs is about 2.358, which makes inflexionFactor about 1.358.
   */
  public static final double decelerationRate = Math.log(0.78D) / Math.log(0.9D);
  public static final double inflexionFactor = decelerationRate - 1.0;
}
