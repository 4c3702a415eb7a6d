/*
 * Wraps a BufferedInputStream and reports end of stream once remaining bytes have been read, even
 * if the source has more. close leaves the source open.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {

    public long remaining;

    public final BufferedInputStream source;
    public LimitedInputStream(BufferedInputStream inputStream, long j) {
        this.source = inputStream;
        this.remaining = j;
    }

    public final int available() throws IOException {
        return (int) Math.min(remaining, source.available());
    }

    public final void close() {
    }

    public final int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int read = source.read();
        if (read >= 0) {
            remaining--;
        }
        return read;
    }

    public final int read(byte[] bArr, int i, int i2) throws IOException {
        bArr.getClass();
        if (remaining <= 0) {
            return -1;
        }
        // The request is clipped to remaining, so with remaining 3 and i2 10 at most 3 bytes are
        // read; a -1 from the source passes through and leaves remaining unchanged.
        int min = (int) Math.min(i2, remaining);
        int read = source.read(bArr, i, min);
        if (read > 0) {
            remaining -= read;
        }
        return read;
    }
}
