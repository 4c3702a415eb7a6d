/*
 * Wraps a StreamFormat in a FilterStream, and the constructor used picks one of two close
 * behaviours. Kind 0 keeps a weak reference to an owner and registers a CloseListener. Kind 1 lets
 * only the first close call through.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceClosingStream extends FilterStream {
    public final int kind;
    public final Object state;

    public OnceClosingStream(StreamFormat streamFormat, Owner owner) {
        super(streamFormat);
        this.kind = 0;
        // A WeakReference does not keep the owner reachable for garbage collection.
        this.state = new WeakReference<>(owner);
        addCloseListener(new CloseListener(0, this));
    }

    @Override // unnamed.FilterStream
    public void close() {
        switch (this.kind) {
            case 1:
                // Only the first close reaches the underlying stream.
                if (!((AtomicBoolean) this.state).getAndSet(true)) {
                    super.close();
                }
                return;
            default:
                super.close();
                return;
        }
    }

    public OnceClosingStream(StreamFormat streamFormat) {
        super(streamFormat);
        this.kind = 1;
        this.state = new AtomicBoolean(false);
    }
}
