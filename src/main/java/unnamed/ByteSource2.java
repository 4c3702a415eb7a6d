/*
 * Closeable byte source; read takes an rq sink and a byte count, and timeout returns an fb3.
 */
package unnamed;

import java.io.Closeable;

public interface ByteSource2 extends Closeable {
    fb3 timeout();

    long read(rq sink, long byteCount);
}
