/*
 * Serializer for int arrays built on ArraySerializer with the int decoder. Reading appends each
 * decoded int to an IntBuilder, writing emits the first size elements in order, and the empty
 * array is a fresh zero-length int[].
 */
package unnamed;

public final class IntArraySerializer extends ArraySerializer {
    public static final IntArraySerializer INSTANCE = new IntArraySerializer(Decoders.INT);

    @Override
    public final int length(Object obj) {
        int[] array = (int[]) obj;
        // getClass serves only as a null check.
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(TypedReader typedReader, int i, Object obj) {
        IntBuilder intBuilder = (IntBuilder) obj;
        intBuilder.getClass();
        int readInt = typedReader.readInt(this.descriptor, i);
        // Writability is checked before the size advances. The value is stored at the old size, so
        // elements land in read order, and the index i is used only for reading.
        Builders.checkWritable(intBuilder);
        int index = intBuilder.size;
        intBuilder.size = index + 1;
        intBuilder.values[index] = readInt;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] array = (int[]) obj;
        array.getClass();
        IntBuilder intBuilder = new IntBuilder();
        // The builder adopts the given array as its storage and counts all of its elements as
        // filled.
        intBuilder.values = array;
        intBuilder.size = array.length;
        intBuilder.ensureCapacity(10);
        return intBuilder;
    }

    @Override
    public final Object emptyArray() {
        return new int[0];
    }

    @Override
    public final void writeElements(TypedWriter typedWriter, Object obj, int size) {
        int[] array = (int[]) obj;
        typedWriter.getClass();
        array.getClass();
        // Only indexes below size are written, so size must not exceed the array length.
        for (int index = 0; index < size; index++) {
            typedWriter.writeInt(this.descriptor, index, array[index]);
        }
    }

    public IntArraySerializer(Decoder decoder) {
        super(decoder);
    }
}
