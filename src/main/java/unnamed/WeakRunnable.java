/*
 * Holds a Worker or Tracker only weakly and, when run, acts on it only if it is still reachable.
 * Kind 0 calls doWork on the worker, kind 1 clears the tracker's pending flag, and any other kind
 * clears its running flag. Once the target has been garbage-collected, run does nothing.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakRunnable implements Runnable {
    public final WeakReference target;
    /**
     * Decides what run does: 0 calls doWork, 1 clears pending, and any other value clears running.
     */
    public final int kind;

    public WeakRunnable(Worker mgr) {
        this.kind = 0;
        this.target = new WeakReference<>(mgr);
    }

    public WeakRunnable(Tracker tracker, int kind) {
        this.kind = kind;

        // Both arms store the same weak reference; only the saved kind differs between them.
        switch (kind) {
            case 2:
                this.target = new WeakReference<>(tracker);
                break;
            default:
                this.target = new WeakReference<>(tracker);
                break;
        }
    }

    @Override
    public final void run() {
        Reference reference = this.target;
        switch (this.kind) {
            case 0:
                if (reference.get() != null) {
                    ((Worker) reference.get()).doWork();
                }
                break;
            case 1:
                if (reference.get() != null) {
                    ((Tracker) reference.get()).pending = false;
                }
                break;
            default:
                if (reference.get() != null) {
                    ((Tracker) reference.get()).running = false;
                }
                break;
        }
    }
}
