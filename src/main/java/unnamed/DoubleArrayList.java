/*
 * Growable double storage in which only the first size entries of values are live; toArray copies
 * just those.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayList extends PrimitiveArrayBuffer {
    public double[] values;
    public int size;

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object toArray() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        double[] array = this.values;
        if (array.length < minCapacity) {
            // Growth is at least doubling: length 10 asked for 12 becomes 20, and asked for 25
            // becomes 25.
            int doubled = array.length * 2;
            this.values = Arrays.copyOf(array, minCapacity < doubled ? doubled : minCapacity);
        }

    }
}
