/*
 * One-method reader taking a region, offset, length and flags, returning an int.
 */
package unnamed;

public interface DataSourceReader {
    int read(Bounds box, long offset, int length, hf1 flags);
}
