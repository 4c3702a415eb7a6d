/*
 * Serializes an unsigned-short wrapper as an inline value named "kotlin.UShort" around a plain
 * short. Writing unwraps UShortValue.value and writes it as a short, and reading wraps the short
 * back; both go through the shared descriptor.
 */
package unnamed;

public final class UShortSerializer implements ValueSerializer {

    public static final UShortSerializer instance = new UShortSerializer();

    public static final ParameterizedDescriptor descriptor =
            InlineDescriptors.create(ShortValueSerializer.instance, "kotlin.UShort");

    @Override
    public final Object deserialize(ValueDecoder value) {
        short readShort = value.beginInline(descriptor).readShort();
        return new UShortValue(readShort);
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder writer, Object obj) {
        short shortValue = ((UShortValue) obj).value;
        writer.beginInline(descriptor).writeShort(shortValue);
    }
}
