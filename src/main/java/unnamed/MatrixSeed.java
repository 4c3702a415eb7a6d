/*
 * Holds a matrix dimension, a seed array and a transposition flag; the constructor stores the seed
 * by reference without copying it.
 */
package unnamed;

public final class MatrixSeed {

    public final int k;
    public final byte[] seed;
    public final boolean transposed;

    public MatrixSeed(int k, boolean transposed, byte[] seed) {
        this.k = k;
        this.seed = seed;
        this.transposed = transposed;
    }
}
