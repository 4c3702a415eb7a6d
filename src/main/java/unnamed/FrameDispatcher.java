/*
 * Runs dispatched tasks in FIFO order on the thread behind the given Handler and Choreographer.
 * dispatch appends each task under lock and, when no drain is in progress, starts one by posting
 * drainRunnable to the handler and, if no frame callback is scheduled, to the choreographer as
 * well. drainQueue then empties the queue. The isDraining flag, guarded by lock, makes tasks added
 * while a drain runs join that drain instead of posting again.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameDispatcher extends TaskDispatcher
{

    /**
     * Shared instance, created on first use from dispatcherFactory through SynchronizedLazy.
     */
    public static final SynchronizedLazy dispatcher;
    public static final DispatcherLocal frameHolder;
    public final Choreographer choreographer;
    public final Handler handler;
    /**
     * Guards queue, isDraining and frameScheduled; the tasks themselves run without holding it.
     */
    public final Object lock;
    public final ObjectDeque queue;
    public ArrayList pendingCallbacks;
    public ArrayList nextCallbacks;
    public boolean frameScheduled;
    public boolean isDraining;
    public final FrameRunnable drainRunnable;
    public final Callback frameCallback;

    static {
        final LambdaInstances factory = LambdaInstances.dispatcherFactory;
        dispatcher = new SynchronizedLazy(factory);
        frameHolder = new DispatcherLocal(0);
    }

    public FrameDispatcher(final Choreographer choreographer, final Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.queue = new ObjectDeque();
        this.pendingCallbacks = new ArrayList();
        this.nextCallbacks = new ArrayList();
        this.drainRunnable = new FrameRunnable(this);
        this.frameCallback = new Callback(choreographer, this);
    }

    // Runs queued tasks until the queue is found empty, then clears the scheduled flag
    public static final void drainQueue(final FrameDispatcher frameDispatcher) {
        boolean hasMore;
        do {
            Runnable runnable;
            // Each task is taken under lock but run outside it, so other threads can keep
            // dispatching while it runs.
            synchronized (frameDispatcher.lock) {
                final ObjectDeque queue = frameDispatcher.queue;
                runnable = (Runnable)(queue.isEmpty() ? null : queue.removeFirst());
            }
            while (runnable != null) {
                runnable.run();
                synchronized (frameDispatcher.lock) {
                    final ObjectDeque queue = frameDispatcher.queue;
                    runnable = (Runnable)(queue.isEmpty() ? null : queue.removeFirst());
                }
            }
            // isDraining is cleared only while holding lock and seeing an empty queue. A racing
            // dispatch therefore either enqueues before this check and is run by another pass, or
            // sees isDraining false and posts a new drain.
            synchronized (frameDispatcher.lock) {
                if (frameDispatcher.queue.isEmpty()) {
                    hasMore = false;
                    frameDispatcher.isDraining = false;
                }
                else {
                    hasMore = true;
                }
            }
        } while (hasMore);
    }

    @Override
    public final void dispatch(final TaskContext taskContext, final Runnable runnable) {
        synchronized (this.lock) {
            this.queue.addLast(runnable);
            if (!this.isDraining) {
                this.isDraining = true;
                this.handler.post(this.drainRunnable);
                // The frame callback is posted only when frameScheduled is false, and the flag is
                // then set, so later dispatches post only to the handler.
                if (!this.frameScheduled) {
                    this.frameScheduled = true;
                    this.choreographer.postFrameCallback((Choreographer.FrameCallback)this.drainRunnable);
                }
            }
        }
    }
}
