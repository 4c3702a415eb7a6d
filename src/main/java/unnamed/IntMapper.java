/*
 * Declares two int conversions, one forward and one inverse.
 */
package unnamed;

public interface IntMapper {
    int forward(int curveType);

    int inverse(int range);
}
