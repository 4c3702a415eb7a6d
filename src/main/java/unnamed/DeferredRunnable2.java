/*
 * Deferred task over a Worker: kind 0 calls worker.release(), while any other kind cancels
 * worker.future, passing true to cancel.
 */
package unnamed;

public final class DeferredRunnable2 implements Runnable {
    public final int kind;
    public final Worker worker;

    public DeferredRunnable2(Worker worker, int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Worker worker = this.worker;
        switch (i) {
            case 0:
                worker.release();
                break;
            default:
                worker.future.cancel(true);
                break;
        }
    }
}
