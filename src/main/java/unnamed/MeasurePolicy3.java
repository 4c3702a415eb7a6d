package unnamed;

import java.util.Map;

public interface MeasurePolicy3 extends fa1 {
    /**
     * Either callback may be null; the one-callback overload passes null for the first.
     */
    vo1 measureAndLayout(int width, int height, Map alignmentLines,
                         RowLayout before, RowLayout after);

    /**
     * Convenience overload that passes null for the first callback.
     */
    default vo1 measure(int width, int height, Map alignmentLines,
                        RowLayout after) {
        return measureAndLayout(width, height, alignmentLines, null, after);
    }
}
