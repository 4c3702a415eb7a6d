/*
 * Creates a job attached to a parent and records once, at construction, whether any ancestor
 * reached through ChildJobHandle links reports itself terminal. isTerminal returns that cached
 * answer.
 */
package unnamed;

public class ChainEnd extends BaseJob
{

    public final boolean terminal;

    public ChainEnd(final CoroutineJob coroutineJob) {
        super(true);
        this.attachParent(coroutineJob);
        final JobHandle m = super.parentHandle();
        boolean terminal = false;
        // Only ChildJobHandle parents are followed; any other handle type, or null, ends the walk
        // with terminal left false.
        JobHolder jobHolder = (JobHolder)((m instanceof ChildJobHandle) ? m : null);
        // Walks up the parent chain and stops at the first terminal job
        while (jobHolder != null) {
            final BaseJob job = jobHolder.getJob();
            if (job.isTerminal()) {
                terminal = true;
                break;
            }
            final JobHandle m2 = job.parentHandle();
            jobHolder = (JobHolder)((m2 instanceof ChildJobHandle) ? m2 : null);
        }
        this.terminal = terminal;
    }

    @Override
    public final boolean isSingleNode() {
        return true;
    }

    @Override
    public final boolean isTerminal() {
        return this.terminal;
    }
}
