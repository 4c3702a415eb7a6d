/*
 * Declares one callback that maps an index, offset and direction to an int.
 */
package unnamed;

public interface IndexedMapper {
    int map(int index, int offset, Direction direction);
}
