/*
 * Holds an optional absolute deadline and a separate timeout length, both in nanoseconds. The
 * setters return this so calls can be chained. throwIfReached checks thread interruption first and
 * then the deadline, throwing InterruptedIOException for either.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
    public static final NoTimeout NONE = new NoTimeout();
    public boolean deadlineSet;
    public long deadlineNanos;
    public long timeoutNanos;

    /**
     * deadlineNanos keeps its value, but once deadlineSet is false it is neither read nor checked.
     */
    public Timeout clearDeadline() {
        this.deadlineSet = false;
        return this;
    }

    public Timeout clearTimeout() {
        this.timeoutNanos = 0L;
        return this;
    }

    public long deadlineNanoTime() {
        if (this.deadlineSet) {
            return this.deadlineNanos;
        }
        // Errors.stateError is called when no deadline is set; 0 is returned only if that call
        // returns.
        Errors.stateError("No deadline");
        return 0L;
    }

    public Timeout deadlineNanoTime(long j) {
        this.deadlineSet = true;
        this.deadlineNanos = j;
        return this;
    }

    public boolean hasDeadline() {
        return this.deadlineSet;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedIOException("interrupted");
        }
        // Comparing the difference with zero still works when nanoTime wraps. A deadline equal to
        // now counts as reached.
        if (this.deadlineSet && this.deadlineNanos - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }

    public Timeout timeout(long j) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        if (j >= 0) {
            // Converts milliseconds to nanoseconds, so 1500 becomes 1500000000. Zero is accepted,
            // and a negative value goes to argumentError.
            this.timeoutNanos = timeUnit.toNanos(j);
            return this;
        }
        Errors.argumentError("timeout < 0: ", j);
        return null;
    }
}
