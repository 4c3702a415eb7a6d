/*
 * Runs one of three jobs on target, chosen by kind: kind 0 pings an HTTP/2 connection, kind 1
 * scans a connection pool and evicts at most one idle connection, and any other kind runs an
 * Action. runCleanup returns a long; kind 1 derives it in nanoseconds from the pool's keep-alive.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CleanupTask extends Task {

    public final int kind;
    public final Object target;

    public CleanupTask(DescriptorDelegate bridge, String label) {
        super(label, true);
        this.kind = 1;
        this.target = bridge;
    }

    /**
     * The opcode decides how runCleanup casts target: 0 expects an Http2Connection, 1 a
     * DescriptorDelegate and anything else an Action, so a mismatch fails there with
     * ClassCastException.
     */
    public CleanupTask(String name, Object codec, int opcode) {
        super(name, true);
        this.kind = opcode;
        this.target = codec;
    }

    @Override
    public final long runCleanup() {
        switch (kind) {
            case 0: {
                Http2Connection http2 = (Http2Connection) target;
                int j = (int) -1;
                try {
                    http2.writer.ping(2, 0, false);
                } catch (IOException e) {
                    http2.fail(2, 2, e);
                }
                return j;
            }
            case 1: {
                DescriptorDelegate bridge = (DescriptorDelegate) target;

                long nowNanos = System.nanoTime();
                // Starting at Long.MIN_VALUE makes the first idle connection always become the
                // longest idle one.
                long maxIdleDurationNanos = Long.MIN_VALUE;
                Connection longestIdleConnection = null;
                int idleConnections = 0;
                int activeConnections = 0;

                for (Connection connection : (ConcurrentLinkedQueue<Connection>) bridge.connections) {
                    synchronized (connection) {
                        if (bridge.allocationCount(connection, nowNanos) > 0) {
                            ++activeConnections;
                        } else {
                            ++idleConnections;
                            long idleDurationNanos = nowNanos - connection.idleAtNanos;
                            if (idleDurationNanos > maxIdleDurationNanos) {
                                maxIdleDurationNanos = idleDurationNanos;
                                longestIdleConnection = connection;
                            }
                        }
                    }
                }

                long keepAliveNanos = bridge.keepAliveNanos;
                // Nothing is evicted while the longest idle time is under keep-alive and at most
                // five connections are idle. Example: keep-alive 300 s and a longest idle time of
                // 120 s returns 180 s. With no idle but some active connections the full
                // keep-alive is returned, and with an empty pool -1.
                if (maxIdleDurationNanos < keepAliveNanos && idleConnections <= 5) {
                    if (idleConnections > 0) {
                        return keepAliveNanos - maxIdleDurationNanos;
                    } else {
                        return activeConnections > 0 ? keepAliveNanos : -1L;
                    }
                }

                // Evict the longest idle connection if it is still idle and unused.
                Connection candidate = longestIdleConnection;
                synchronized (candidate) {
                    boolean hasActiveTransmissions = !candidate.allocations.isEmpty();

                    if (hasActiveTransmissions) {
                        return 0L;
                    }
                    // maxIdleDurationNanos was computed as nowNanos minus idleAtNanos, so this
                    // equality holds only if idleAtNanos is unchanged since the scan; a connection
                    // used and released in between is kept.
                    boolean stillIdle = candidate.idleAtNanos + maxIdleDurationNanos == nowNanos;
                    if (!stillIdle) {
                        return 0L;
                    }

                    candidate.noNewExchanges = true;
                    ((ConcurrentLinkedQueue) bridge.connections).remove(candidate);
                }

                Socket socket = candidate.socket;
                Sockets.closeQuietly(socket);
                if (((ConcurrentLinkedQueue) bridge.connections).isEmpty()) {
                    ((TaskQueue) bridge.queue).schedule();
                }

                return 0L;
            }
            // Any kind other than 0 or 1 calls getValue2 on the Action, ignores its result and
            // returns -1.
            default:
                ((Action) target).getValue2();
                return -1L;
        }
    }
}
