/*
 * Cancellation exception carrying a TimeoutTask in a transient field, so serialization leaves the
 * task out.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobStopException extends CancellationException {

    public final transient TimeoutTask job;

    public JobStopException(String str, TimeoutTask timeoutTask) {
        super(str);
        this.job = timeoutTask;
    }
}
