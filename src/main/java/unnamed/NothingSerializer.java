/*
 * A singleton serializer for a type that has no values. Both serialize and deserialize always
 * throw SerializationError with a fixed message. Only getDescriptor returns normally, and it gives
 * NothingDescriptor's shared instance.
 */
package unnamed;

public final class NothingSerializer implements Decoder {
    public static final NothingSerializer INSTANCE;
    public static final NothingDescriptor descriptor;

    @Override
    public final Object deserialize(ObjectValue decoder) {
        String thrown_exception_message = "'kotlin.Nothing' does not have instances";
        SerializationError ex = new SerializationError(thrown_exception_message);
        throw ex;
    }

    @Override
    public final Reader getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ProtoWriter encoder, Object value) {
        String thrown_exception_message = "'kotlin.Nothing' cannot be serialized";
        SerializationError ex = new SerializationError(thrown_exception_message);
        throw ex;
    }

    static {
        // Both static fields are set once when the class loads, so getDescriptor always returns
        // the same object as NothingDescriptor.INSTANCE.
        NothingSerializer nothingSerializer = new NothingSerializer();
        INSTANCE = nothingSerializer;

        NothingDescriptor d = NothingDescriptor.INSTANCE;
        descriptor = d;
    }
}
