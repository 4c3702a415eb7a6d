/*
 * Extends MeasurePolicy3 with collectMatches, producing a List from a callback and an object.
 */
package unnamed;

import java.util.List;

public interface MatchCollector extends MeasurePolicy3 {
    List collectMatches(BiCallback left, Object right);
}
