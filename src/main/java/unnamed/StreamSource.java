/*
 * A byte source with two modes set by the constructor. Mode 0 reads an ObjectParser through a
 * ConstructedInputStream, and mode 1 casts source to a RandomAccessSource that is itself the
 * stream and exposes its data directly. openStream, readBytes and readBytesQuietly each switch on
 * mode. readBytesQuietly logs an IOException and returns null where readBytes would throw.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamSource implements ConstructedSequence {
    public final int mode;
    public Object source;

    public StreamSource(ObjectParser source) {
        this.mode = 0;
        this.source = source;
    }

    /**
     * Leaves source null. It must be assigned a RandomAccessSource before use; otherwise
     * openStream returns null and readBytes throws NullPointerException.
     */
    public StreamSource() {
        this.mode = 1;
    }

    /**
     * Drains the stream in chunks of up to 4096 bytes into memory. For example, a 10000-byte
     * stream may arrive as reads of 4096, 4096 and 1808 bytes.
     */
    public static BytesResult readFully(ObjectParser source) throws IOException {
        ConstructedInputStream input = new ConstructedInputStream(source);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];

        while (true) {
            int length = input.read(buffer, 0, buffer.length);
            // Only a negative count ends the loop; a zero-length read writes nothing and reads
            // again.
            if (length < 0) {
                break;
            }
            output.write(buffer, 0, length);
        }
        return new BytesResult(output.toByteArray(), null);
    }

    @Override
    public final InputStream openStream() {
        Object source = this.source;
        switch (this.mode) {
            case 0:
                return new ConstructedInputStream((ObjectParser) source);
            default:
                // The RandomAccessSource object is returned as the InputStream itself.
                return (RandomAccessSource) source;
        }
    }

    @Override
    public final DataSource readBytesQuietly() {
        switch (this.mode) {
            case 0:
                try {
                    return readFully((ObjectParser) this.source);
                } catch (IOException e) {
                    Logger.error("IOException converting stream to byte array: ", e.getMessage(), e);
                    return null;
                }
            default:
                try {
                    return this.readBytes();
                } catch (IOException e) {
                    Logger.error("IOException converting stream to byte array: ", e.getMessage(), e);
                    return null;
                }
        }
    }

    @Override
    public final DataSource readBytes() throws IOException {
        Object source = this.source;
        switch (this.mode) {
            case 0:
                return readFully((ObjectParser) source);
            default:
                // Wraps the source's whole data instead of reading through a stream.
                return new WrappedSource(((RandomAccessSource) source).getData());
        }
    }
}
