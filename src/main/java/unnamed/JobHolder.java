/*
 * Base for nodes attached to a JobState. The job field must be set before use: dispose, getParent
 * and toString all go through getJob, which calls throwUninitialized while it is null. The node
 * reports itself active and returns no NodeList; subclasses supply invoke and shouldRun.
 */
package unnamed;

public abstract class JobHolder extends AbstractHolder implements LockCallback, JobLink {
    public JobState job;

    @Override
    public final void dispose() {
        // Removes this node from its job.
        getJob().removeNode(this);
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final NodeList getList() {
        return null;
    }

    public CoroutineJob getParent() {
        return getJob();
    }

    public final JobState getJob() {
        JobState jobState = this.job;
        if (jobState != null) {
            return jobState;
        }
        ObjectsUtil.throwUninitialized("job");
        throw null;
    }

    public abstract void invoke(Throwable cause);

    public abstract boolean shouldRun();

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + BaseUpdaters.hashHex(this) + "[job@" + BaseUpdaters.hashHex(getJob()) + ']';
    }
}
