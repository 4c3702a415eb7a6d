/*
 * Interface for a cancellable job. It can be started, queried for activity, cancelled with a
 * cause, awaited, linked to child jobs, and given completion handlers that return LockCallback
 * handles.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ContextEntry {
    CancellationException getCancellationException();

    LockCallback invokeHandler(RowLayout handler);

    LockCallback invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, CompletionCallback handler);

    boolean isActive();

    void cancelWith(CancellationException cause);

    Object awaitResult(SuspendContinuation continuation);

    ChildHandle registerChild(ChildJob child);

    boolean start();
}
