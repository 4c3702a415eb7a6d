/*
 * Singleton serializer for UnsignedByte through an inline descriptor named kotlin.UByte, built
 * over the byte serializer. serialize writes the wrapped byte, and deserialize reads a byte and
 * wraps it again.
 */
package unnamed;

public final class UByteSerializer implements ld1 {
    
    // 静态初始化块
    static {
        // Both static finals are assigned here before any use of the class.
        INSTANCE = new UByteSerializer();
        descriptor = gy0.a(ByteSerialization.serializer, "kotlin.UByte");
    }
    
    // 静态字段序列化器实例
    public static final UByteSerializer INSTANCE;
    
    public static final ParameterizedDescriptor descriptor;

    @Override
    public Object deserialize(ObjectValue decoder) {
        byte data = decoder.decodeInline(descriptor).decodeByte();
        return new UnsignedByte(data);
    }

    @Override
    public vs2 getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(mm0 encoder, Object value) {
        // The raw signed byte is written, so unsigned values 128 to 255 travel as their negative
        // two's-complement form.
        byte u = ((UnsignedByte) value).value;
        encoder.o(descriptor).m(u);
    }
}
