/*
 * Wraps one ThreadPoolExecutor whose core and maximum sizes are kept equal, resized to the number
 * of distinct entries in a PoolSpec, with a floor of one thread. The executor reference is guarded
 * by lock. execute submits under that lock, and updatePoolSize swaps in a fresh one-thread pool
 * under it when the current pool has been shut down. The resize itself runs outside the lock on
 * the reference taken inside it.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AdjustableThreadPoolExecutor implements Executor {

    public static final NamedThreadFactory THREAD_FACTORY = new NamedThreadFactory(0);
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;

    /**
     * Starts with one thread and an unbounded queue, so the zero keep-alive never applies while
     * core and maximum stay equal.
     */
    public AdjustableThreadPoolExecutor() {
        LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<Runnable>();
        ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, q, THREAD_FACTORY);
        exec.setRejectedExecutionHandler(new QueueingRejectionHandler());
        this.executor = exec;
    }

    public final void updatePoolSize(PoolSpec poolSize) {
        ThreadPoolExecutor updated = null;
        synchronized (this.lock) {
            if (this.executor.isShutdown()) {
                LinkedBlockingQueue<Runnable> q = new LinkedBlockingQueue<Runnable>();
                ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, q, THREAD_FACTORY);
                exec.setRejectedExecutionHandler(new QueueingRejectionHandler());
                this.executor = exec;
            }
            updated = this.executor;
        }
        Set<?> distinct = new LinkedHashSet<Object>(poolSize.items);
        // The LinkedHashSet collapses duplicates, so items [a, a, b] give 2 threads, and an empty
        // list still gives 1.
        int size = Math.max(1, distinct.size());
        // Order matters because ThreadPoolExecutor throws IllegalArgumentException when maximum
        // would fall below core: shrinking lowers core first, growing raises maximum first.
        if (size < updated.getCorePoolSize()) {
            updated.setCorePoolSize(size);
            updated.setMaximumPoolSize(size);
        } else {
            updated.setMaximumPoolSize(size);
            updated.setCorePoolSize(size);
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.executor.execute(command);
        }
    }

}
