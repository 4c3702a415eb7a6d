/*
 * Shrinks an offset by up to 30% of the maximum overscroll size, and by less when the start
 * distance nearly reaches that maximum.
 */
package unnamed;

public final class OverscrollCalculator implements OffsetAdjuster {
    @Override
    public final float adjust(float offset, float startOffset, float maxOverscrollSize) {
        // (offset + startOffset) - offset reduces to |startOffset|, apart from float rounding; the
        // 0.0F term leaves threshold at 30% of the maximum.
        float overscrollPastStart = Math.abs(((offset + startOffset) - offset));
        float threshold = 0.3F * maxOverscrollSize - 0.0F * overscrollPastStart;

        boolean withinBounds = overscrollPastStart <= maxOverscrollSize;
        // With max 100 and startOffset 80, threshold is 30 and 70 < 80, so offset - 20 is
        // returned; startOffset 50 returns offset - 30.
        if (withinBounds && (maxOverscrollSize - threshold) < overscrollPastStart) {
            return offset - (maxOverscrollSize - overscrollPastStart);
        }
        return offset - threshold;
    }

}
