/*
 * Orders ScoredItem objects by ascending score using Float.compare, so NaN sorts last and -0.0
 * sorts before 0.0.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class FloatScoreComparator
        implements Comparator, Serializable {
    @Override
    public final int compare(Object object, Object object1) {
        ScoredItem item = (ScoredItem) object;
        ScoredItem item1 = (ScoredItem) object1;
        return Float.compare(item.score, item1.score);
    }
}
