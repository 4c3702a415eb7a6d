/*
 * Cancellation exception tied to a Job, with an optional cause, no recorded stack frames, and
 * value-style equality over message, job and cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {

    public final transient Job job;

    public JobCancellationException(String str, Throwable th, Job job) {
        super(str);
        this.job = job;
        // initCause runs only for a non-null cause, so a null argument leaves the cause unset
        // rather than fixing it to null.
        if (th != null) {
            initCause(th);
        }
    }

    // No stack trace is captured for this exception.
    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Because fillInStackTrace no longer walks the stack, each construction stays cheap, and
        // getStackTrace returns an empty array instead of real frames.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof JobCancellationException)) {
            return false;
        }
        JobCancellationException other2 = (JobCancellationException) other;
        return ma1.m(other2.getMessage(), getMessage()) && ma1.m(other2.job, this.job) && ma1.m(other2.getCause(), getCause());
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Combines the message, job and cause hashes with multiplier 31, using 0 for no cause:
        // message hash 5, job hash 7 and no cause give (5*31+7)*31 = 5022.
        return (((getMessage().hashCode() * 31) + this.job.hashCode()) * 31) + (getCause() != null ? getCause().hashCode() : 0);
    }

    @Override // java.lang.Throwable
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
