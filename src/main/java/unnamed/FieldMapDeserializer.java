/*
 * Reads an object-valued element into a mutable builder. It opens a typed reader for the
 * descriptor, asks it for the next element index until it returns -1, stores each element through
 * readElement, then closes the reader and converts the builder into the result.
 */
package unnamed;

import java.util.Iterator;

public abstract class FieldMapDeserializer implements ElementDeserializer {
    public abstract Object build(Object state);
    public abstract int countOf(Object state);
    public abstract Object createBuilder();
    public abstract Iterator iteratorOf(Object state);
    public abstract void readElement(TypedReader reader, int index, Object state);
    public abstract int sizeOf(Object state);
    public abstract Object toBuilder(Object state);

    @Override
    public Object deserialize(ObjectValue objectValue) {
        return readFrom(objectValue);
    }

    public final Object readFrom(ObjectValue objectValue) {
        Object builder = createBuilder();
        // Indices are offset by the builder's starting size, so elements go after any already
        // present. With size 2, a reader index of 0 is stored at 2.
        int sizeOf = sizeOf(builder);
        TypedReader reader = objectValue.begin(getDescriptor());
        while (true) {
            int index = reader.count(getDescriptor());
            if (index != -1) {
                readElement(reader, index + sizeOf, builder);
            } else {
                reader.close(getDescriptor());
                return build(builder);
            }
        }
    }
}
