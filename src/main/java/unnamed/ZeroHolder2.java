/*
 * Holds the constant ZERO and calls InsetsHelper.build once during class initialization.
 */
package unnamed;

public abstract class ZeroHolder2 {
  public static final int ZERO;
  
  static {
    ZERO = 0;
    InsetsHelper.build(0, 0, 5);
  }
}
