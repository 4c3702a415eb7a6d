/*
 * Wraps a stream so reads stop at a declared byte count, and reports an entry that ends early.
 * Both read methods add the bytes they return to bytesRead. They return -1 once that count reaches
 * length or the source ends. At either end, verifyLength compares the count with length and throws
 * a TarException naming the entry if they differ.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckedInputStream extends InputStream {

    public final InputStream source;

    public final long length;

    public final String entryName;

    public long bytesRead;

    public LengthCheckedInputStream(InputStream source, long length, String entryName) {
        this.source = source;
        this.length = length;
        this.entryName = entryName;
    }

    @Override
    public final int read() throws IOException {
        // Once the declared count is reached, reads return -1 even if the source has more bytes;
        // verifyLength passes here because bytesRead equals length.
        if (bytesRead >= length) {
            verifyLength();
            return -1;
        }

        int b = source.read();
        if (b < 0) {
            // The source ended first, so verifyLength throws unless exactly length bytes were
            // already counted.
            verifyLength();
            return -1;
        }

        bytesRead++;
        return b;
    }

    @Override
    public final int read(byte[] buffer, int offset, int len) throws IOException {
        if (bytesRead >= length) {
            verifyLength();
            return -1;
        }

        // Caps the request at the bytes still declared: len 512 with 100 left reads at most 100,
        // so bytesRead never passes length.
        int toRead = (int) Math.min(len, length - bytesRead);
        // Reached only when len itself is 0, since bytesRead is below length at this point.
        if (toRead == 0) {
            return 0;
        }

        int n = source.read(buffer, offset, toRead);
        if (n < 0) {
            verifyLength();
            return -1;
        }

        bytesRead += n;
        return n;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    public final void verifyLength() {
        try {
            if (bytesRead != length) {
                throw new TarException("entry '" + entryName
                        + "' ended after "
                        + bytesRead
                        + " bytes, header declared "
                        + length);
            }
        } catch (Throwable thrown) {
            // Rethrows the exception unchanged, so it leaves verifyLength even though the method
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
