/*
 * Scheduled entry that hands its task to the handler's H method when run. The time goes to the yn0
 * superclass, and toString appends the handler to the superclass text.
 */
package unnamed;

public final class DeferredTaskRunnable extends yn0 {
    public final jw handler;
    public final ao0 task;

    public DeferredTaskRunnable(ao0 task, long time, jw handler) {
        super(time);
        this.task = task;
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.H(this.task);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        Object obj = this.handler;
        sb.append(obj);
        return sb.toString();
    }
}
