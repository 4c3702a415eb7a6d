/*
 * A scoped task that, when run, cancels itself with a TimeoutCancelledException whose message
 * names the wait time.
 */
package unnamed;

public final class TimeoutTask extends ScopedTask implements Runnable
{

    public final long timeoutMillis;

    public TimeoutTask(final long timeoutMillis, final SuspendCallContinuation suspendCallContinuation) {
        super(suspendCallContinuation, suspendCallContinuation.context);
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String describe() {
        // Adds the wait to the base description; for example, 250 appends (timeMillis=250).
        final StringBuilder sb = new StringBuilder();
        sb.append(super.describe());
        sb.append("(timeMillis=");
        sb.append(this.timeoutMillis);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void run() {
        // Resolves the delay on the continuation before cancelling. A timeoutMillis of 250 gives
        // the message Timed out waiting for 250 ms.
        SharedUtils.resolveDelay(super.continuation);
        final StringBuilder sb = new StringBuilder();
        sb.append("Timed out waiting for ");
        sb.append(this.timeoutMillis);
        sb.append(" ms");
        this.cancelWith(new TimeoutCancelledException(sb.toString(), this));
    }
}
