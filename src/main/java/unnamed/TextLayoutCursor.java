/*
 * Holds mutable position state for walking text layout lines, and finds the line index just
 * outside either end of a layout's lines.
 */
package unnamed;

public final class TextLayoutCursor {
   public int lineIndex;
   public LayoutHandle layout;
   public boolean hasOverflow;
   public int count;
   public float offset;

   public static int getBoundaryLineIndex(LayoutInfo info, boolean rightSide) {
      // Lines with indices 3 to 7 give 8 for the right side and 2 for the left.
      return rightSide ? ((LineItem)ListUtils.last(info.lines)).index + 1 : ((LineItem)ListUtils.first(info.lines)).index - 1;
   }
}
