/*
 * Closeable contract exposing block and header sizes, key slots, a format code and metadata.
 */
package unnamed;

public interface StreamFormat extends AutoCloseable {
    int getBlockSize();

    int getHeaderSize();

    KeySlot[] getKeySlots();

    int getFormat();

    TimeProvider getMetadata();
}
