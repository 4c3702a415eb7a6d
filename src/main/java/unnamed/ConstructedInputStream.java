/*
 * Joins the byte streams of successive ConstructedSequence objects from an ObjectParser into one
 * continuous stream. The first read fetches and opens the first segment. When an open segment
 * reports end, the next one is fetched and opened, so bytes flow across segment boundaries.
 * current holds the open segment stream and first records whether the initial fetch has happened.
 * Once that fetch is done and current is null again, reads return -1. Any parsed object that is
 * not a ConstructedSequence raises IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ConstructedInputStream extends InputStream {

    public InputStream current;
    public final ObjectParser parser;
    public boolean first = true;

    /**
     * Reads one tag byte from the parser's input, which must be a ParserInputStream. A negative
     * byte means end of input and yields null; any other byte is handed to parseObject.
     */
    public final ConstructedSequence nextSegment() throws IOException {
        ObjectParser parser = this.parser;
        StreamFormat next;
        int b = ((ParserInputStream) parser.input).read();
        if (b < 0) {
            next = null;
        } else {
            next = parser.parseObject(b);
        }
        if (next == null) {
            return null;
        } else if (next instanceof ConstructedSequence) {
            return (ConstructedSequence) next;
        } else {
            throw new IOException("unknown object encountered: " + next.getClass());
        }
    }

    public ConstructedInputStream(ObjectParser parser) {
        super();
        this.parser = parser;
    }

    @Override
    public final int read() throws IOException {
        InputStream current = this.current;
        if (current == null) {
            // After the first segment has been fetched, a null current means every segment is used
            // up, so the parser is not read again.
            if (!first) {
                return -1;
            }
            ConstructedSequence seq = nextSegment();
            if (seq == null) {
                return -1;
            }
            first = false;
            this.current = current = seq.open();
        }
        // Loops so that a segment which ends at once is skipped and reading moves on to the next
        // segment.
        for (;;) {
            int res = current.read();
            if (res >= 0) {
                return res;
            }
            ConstructedSequence seq = nextSegment();
            if (seq == null) {
                this.current = null;
                return -1;
            } else {
                this.current = current = seq.open();
                // and try again...
            }
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        InputStream current = this.current;
        if (current == null) {
            if (!first) {
                return -1;
            }
            ConstructedSequence seq = nextSegment();
            if (seq == null) {
                return -1;
            }
            first = false;
            this.current = current = seq.open();
        }
        // Gathers bytes from as many segments as needed to fill len. With len 0, the first read
        // returns 0, total equals len, and the method returns 0.
        int total = 0;
        for (;;) {
            int res = current.read(b, off + total, len - total);
            if (res >= 0) {
                total += res;
                if (total == len) {
                    break;
                }
            } else {
                ConstructedSequence seq = nextSegment();
                if (seq == null) {
                    this.current = null;
                    // End of stream is reported only when nothing was copied in this call. For
                    // example, if 5 bytes remain in the last segment and 8 are asked for, this
                    // call returns 5 and the next call returns -1.
                    if (total < 1) {
                        return -1;
                    }
                    break;
                } else {
                    this.current = current = seq.open();
                    // and try again...
                }
            }
        }
        return total;
    }
}
