/*
 * A writer for structured messages described by Reader descriptors. beginMessage and endMessage
 * bracket a message, per-field and per-element writers come from the descriptor, and typed methods
 * emit primitives, strings or Decoder-driven values.
 */
package unnamed;

public interface ProtoWriter {

    ProtoWriter beginMessage(Reader descriptor);

    void endMessage();

    FieldWriter getFieldWriter(Reader descriptor);

    FieldWriter getRepeatedElement(Reader descriptor, int index);

    void writeBoolean(boolean value);

    void writeByte(byte b);

    void writeChar(char ch);

    void writeDouble(double value);

    void writeField(Decoder decoder, Object obj);

    void writeFloat(float value);

    void writeInt(int value);

    void writeLong(long value);

    void writeRepeatedField(Reader descriptor, int index);

    void writeShort(short value);

    void writeString(String str);
}
