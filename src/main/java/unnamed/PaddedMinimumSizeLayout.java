/*
 * Measures a child through the mapper. When z0 is set and the padding is a positive number, it
 * enlarges both dimensions to at least the size measurePolicy.Q derives from that padding. It
 * records half of each dimension's growth under the ca1.b and ca1.a keys. The padding is read
 * through CollectionOps.readLocal, and negative values count as 0.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Grows the measured size to a minimum and reports the centering offsets as alignment lines.
 */
public final class PaddedMinimumSizeLayout extends cr1 implements a40, pf1 {
    public LinkedHashMap alignmentLines;

    @Override
    public final vo1 d(MeasurePolicy3 measurePolicy, IndexMapper mapper, long constraints) {
        float padding = ((bh0) CollectionOps.readLocal(this, ca1.c)).X;
        // NaN is not below zero, so it passes through here and is handled by the NaN checks below.
        float paddingValue = padding < 0.0f ? 0.0f : padding;

        n72 placeable = mapper.mapRange(constraints);
        boolean hasConstrainedWidth = this.z0;

        int minPadding;
        if (hasConstrainedWidth) {
            minPadding = 0;
            if (!Float.isNaN(paddingValue)) {
                int compareResult = bh0.a(paddingValue, 0.0f);
                if (compareResult > 0) {
                    minPadding = 1;
                } else {
                    minPadding = 0;
                }
            }
        } else {
            minPadding = 0;
        }

        int computedSize;
        if (!Float.isNaN(paddingValue)) {
            computedSize = measurePolicy.Q(paddingValue);
        } else {
            computedSize = 0;
        }

        // For example, a child 30 wide with a computedSize of 48 ends up 48 wide, while a child 60
        // wide keeps 60.
        int finalWidth = minPadding != 0 ? Math.max(placeable.X, computedSize) : placeable.X;
        int finalHeight = minPadding != 0 ? Math.max(placeable.Y, computedSize) : placeable.Y;

        if (minPadding != 0) {
            LinkedHashMap alignmentLines = this.alignmentLines;
            if (alignmentLines == null) {
                alignmentLines = new LinkedHashMap(2);
                this.alignmentLines = alignmentLines;
            }

            dj3 xKey = ca1.b;
            int xValue = placeable.X;
            int xOffset = computedSize - xValue;
            // For example, 48 minus 41 is 7, which halves to 3.5 and rounds to 4. A child larger
            // than the minimum gives a negative offset, which is stored as 0.
            float xHalf = xOffset / 2.0f;
            xOffset = Math.round(xHalf);
            alignmentLines.put(xKey, (xOffset < 0 ? 0 : xOffset));

            q01 yKey = ca1.a;
            int yValue = placeable.Y;
            int yOffset = computedSize - yValue;
            float yHalf = yOffset / 2.0f;
            yOffset = Math.round(yHalf);
            alignmentLines.put(yKey, (yOffset < 0 ? 0 : yOffset));
        }

        Map alignmentMap;
        // Once created, the map is kept, so later calls where no minimum applies still pass its
        // last values. Before any map exists, the shared gm0.X map is used.
        if (this.alignmentLines == null) {
            alignmentMap = gm0.X;
        } else {
            alignmentMap = this.alignmentLines;
        }

        return measurePolicy.measure(finalWidth, finalHeight, alignmentMap, new c81(finalWidth, finalHeight, placeable));
    }
}
