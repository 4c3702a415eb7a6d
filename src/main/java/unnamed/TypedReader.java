/*
 * Declares how typed element values are read at an index, returning primitives, strings, inline
 * decoders or deserialized objects, alongside count and finish calls that take the Reader.
 */
package unnamed;

public interface TypedReader {
    int count(Reader reader);

    void finish(Reader reader);

    boolean readBoolean(FieldDescriptor field, int index);

    byte readByte(FieldDescriptor field, int index);

    char readChar(FieldDescriptor field, int index);

    float readFloat(FieldDescriptor field, int index);

    double readDouble(FieldDescriptor field, int index);

    ElementDecoder readInline(FieldDescriptor field, int index);

    int readInt(FieldDescriptor field, int index);

    /**
     * Longs, named values, strings and serializables take the Reader itself rather than a field
     * descriptor.
     */
    long readLong(Reader reader, int index);

    Object readNamed(Reader reader, int index, String name);

    short readShort(FieldDescriptor field, int index);

    String readString(Reader reader, int index);

    /**
     * Receives a Deserializer and a previous value alongside the reader and index.
     */
    Object readSerializable(Reader reader, int index, Deserializer deserializer, Object previous);
}
