/*
 * Converts boolean arrays to and from an encoded form. writeArray sends the first size elements
 * one by one to the encoder. Decoding first wraps an array in a vo builder through toBuilder, and
 * writeElement then appends each boolean read from the reader at the builder's current count.
 */
package unnamed;

/**
 * Codec for boolean arrays.
 */
public final class BooleanArrayCodec extends lb2 {
    public static final BooleanArrayCodec INSTANCE = new BooleanArrayCodec(xo.a);

    public BooleanArrayCodec(ld1 element) {
        super(element);
    }

    @Override
    public final Object newEmptyArray() {
        return new boolean[0];
    }

    @Override
    public final void writeArray(r30 encoder, Object obj, int size) {
        boolean[] array = (boolean[]) obj;
        // getClass() on a null reference throws NullPointerException, so a null encoder or array
        // fails before the loop starts.
        encoder.getClass();
        array.getClass();
        for (int index = 0; index < size; index++) {
            encoder.j(b, index, array[index]);
        }
    }

    @Override
    public final void writeElement(TypedReader reader, int index, Object obj) {
        vo builder = (vo) obj;
        builder.getClass();
        boolean value = reader.readBoolean(b, index);
        jb2.c(builder);
        int position = builder.b;
        builder.b = position + 1;
        builder.a[position] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        boolean[] array = (boolean[]) obj;
        array.getClass();
        vo builder = new vo();
        builder.a = array;
        builder.b = array.length;
        builder.b(10);
        return builder;
    }

    @Override
    public final int getSize(Object obj) {
        boolean[] array = (boolean[]) obj;
        array.getClass();
        return array.length;
    }
}
