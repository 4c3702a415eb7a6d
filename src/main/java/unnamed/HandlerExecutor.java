/*
 * Executor that sends tasks to one of two targets depending on mode. Modes 0 and 1 post tasks to
 * an Android Handler, and any other mode passes them to a single-thread ExecutorService. The int
 * constructor builds its own target: mode 2 creates the thread pool, and any other value gets a
 * main-looper Handler. The Handler constructor always fixes mode 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {

    public static volatile HandlerExecutor instance;

    public final int mode;

    public final Object target;

    public HandlerExecutor(Handler handler) {
        this.mode = 1;
        this.target = handler;
    }

    public HandlerExecutor(int i) {
        this.mode = i;
        switch (i) {
            case 2:
                this.target = Executors.newSingleThreadExecutor(new WorkerThreadFactory(0));
                return;
            default:
                this.target = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override
    public final void execute(Runnable r) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            // Mode 0 does not check the boolean that post returns.
            case 0:
                ((Handler) target).post(r);
                return;
            case 1:
                Handler handler = (Handler) target;
                r.getClass();
                // Handler.post returns false when its looper is quitting, and mode 1 turns that
                // result into a RejectedExecutionException instead of dropping the task.
                if (!handler.post(r)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            default:
                ((ExecutorService) target).execute(r);
                return;
        }
    }
}
