/*
 * Wraps a reader factory in a DescriptorDelegate paired with a reference naming this class's
 * readIfAbsent method, plus a mutable optional flag.
 */
package unnamed;

public final class SerialFieldReader {
    public boolean optional;
    public final DescriptorDelegate delegate;

    public SerialFieldReader(Reader nonNullReaderFactory) {
        this.delegate = new DescriptorDelegate(nonNullReaderFactory, new FieldReadRef(2, this, SerialFieldReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 0, 2));
    }
}
