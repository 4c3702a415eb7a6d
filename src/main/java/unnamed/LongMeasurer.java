/*
 * A single-method callback that returns a long measurement from bounds, size, direction and
 * offset.
 */
package unnamed;

public interface LongMeasurer {
   long measure(Bounds bounds, long size, LayoutDirectionKind direction, long offset);
}
