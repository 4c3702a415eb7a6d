package unnamed;

import java.io.IOException;

/**
 * An age payload (STREAM) failure: a damaged chunk, or a chunk that failed authentication.
 */
public final class StreamException extends IOException {
    public final StreamError kind;

    public StreamException(String message) {
        this(message, null, StreamError.DAMAGED);
    }

    public StreamException(String message, Throwable cause, StreamError kind) {
        super(message, cause);
        this.kind = kind;
    }
}
