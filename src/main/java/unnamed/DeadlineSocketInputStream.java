/*
 * Reads a socket against an absolute deadline in epoch milliseconds. Before every read,
 * applyRemainingTimeout sets the socket read timeout to the time left, capped at 30 seconds, or
 * throws SocketTimeoutException once the deadline has passed. deadline is volatile, so a change
 * made from another thread is seen by the next read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class DeadlineSocketInputStream extends InputStream {
    public final Socket socket;
    public final InputStream socketInput;
    public volatile long deadline;

    @Override
    public final int read() throws IOException {
        this.applyRemainingTimeout();
        return this.socketInput.read();
    }

    public DeadlineSocketInputStream(Socket socket, long deadlineEpochMillis) {
        super();
        this.socket = socket;
        this.deadline = deadlineEpochMillis;
        try {
            this.socketInput = this.socket.getInputStream();
        } catch (IOException e) {
            // getInputStream's checked IOException is rethrown unchanged even though the
            // constructor does not declare it.
            throw sneakyThrow(e);
        }
    }

    public final void applyRemainingTimeout() throws SocketException, SocketTimeoutException {
        long remaining = this.deadline - System.currentTimeMillis();
        // Zero counts as passed, so setSoTimeout is never handed 0.
        if (remaining <= 0L) {
            throw new SocketTimeoutException("connection deadline passed");
        } else {
            // With 45000 ms left the timeout is 30000, and with 1200 ms left it is 1200; the cap
            // also keeps the int cast in range.
            int timeout = (int) Math.min(remaining, 30000L);
            this.socket.setSoTimeout(timeout);
        }
    }

    @Override
    public final void close() throws IOException {
        this.socketInput.close();
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        this.applyRemainingTimeout();
        return this.socketInput.read(b, off, len);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the throw pass the compiler without a throws clause for the
        // checked type.
        throw (T) thrown;
    }
}
