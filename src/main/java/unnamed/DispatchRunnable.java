/*
 * Runs one deferred action chosen by the integer kind, with target and arg as operands whose types
 * depend on that kind. The actions are: passing a finished future's outcome to a callback, opening
 * an overflow popup, setting or unregistering activity lifecycle state, a reflective stop call,
 * queueing an item, handing a typeface to a listener, completing a chained future, delivering an
 * event, or draining a dispatcher's task queue. Each case casts the fields for its kind, so a kind
 * that does not match the operand types fails with ClassCastException. Any other kind passes arg
 * to a consumer.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object arg;
    /**
     * Not final because kind 9 replaces it with each next task pulled from the dispatcher before
     * this object may be dispatched again.
     */
    public Object target;

    public DispatchRunnable(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    // The boolean only distinguishes this overload from the one above
    public DispatchRunnable(int kind, Object arg, Object target, boolean dummy) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final void run() {
        // Counts tasks run by the kind 9 loop; the other kinds ignore it.
        int processed = 0;
        switch (this.kind) {
            case 0: {
                ResultCallback callback = (ResultCallback) this.arg;
                Object value;
                try {
                    // Exactly one of fail or complete is called. An ExecutionException is
                    // unwrapped to its cause when there is one, unchecked exceptions and errors go
                    // to fail unchanged, and complete runs only when nothing was thrown.
                    value = FutureHelper.getDone((Future) this.target);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        callback.fail(e);
                        return;
                    }
                    callback.fail(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    callback.fail(e);
                    return;
                }
                callback.complete(value);
                return;
            }
            case 1: {
                PopupHelper popup = (PopupHelper) this.target;
                ActionMenuController controller = (ActionMenuController) this.arg;
                MenuModel menu = controller.menu;
                if (menu != null) {
                    MenuModelCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onModeChange(menu);
                    }
                }
                View menuView = (View) controller.menuView;
                // The popup is shown only while the menu view is attached to a window; when
                // tryShow fails and there is no anchor view, overflowPopup is left unchanged.
                if (menuView != null && menuView.getWindowToken() != null) {
                    if (!popup.tryShow()) {
                        if (popup.anchorView != null) {
                            popup.showPopup(0, 0, false, false);
                            controller.overflowPopup = popup;
                        }
                    } else {
                        controller.overflowPopup = popup;
                    }
                }
                // Cleared on every path, even when nothing was shown.
                controller.pendingOpenRunnable = null;
                return;
            }
            case 2:
                ((RecreationLifecycleCallbacks) this.target).currentActivity = this.arg;
                return;
            case 3:
                ((Application) this.target).unregisterActivityLifecycleCallbacks((RecreationLifecycleCallbacks) this.arg);
                return;
            case 4: {
                try {
                    // Uses the three-argument stop method when it was found, otherwise the
                    // two-argument one.
                    Method threeArgs = ActivityRecreationHelper.performStopThreeArgs;
                    if (threeArgs != null) {
                        threeArgs.invoke(this.target, this.arg, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreationHelper.performStopTwoArgs.invoke(this.target, this.arg, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with this prefix is
                    // rethrown. RuntimeException subclasses and other messages are dropped without
                    // logging, while checked exceptions and errors are logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null
                            && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                return;
            }
            case 5: {
                PendingState state = ((StateOwner) this.arg).state;
                // Created lazily, so state.queue may be null until the first item arrives.
                if (state.queue == null) {
                    state.queue = new ItemQueue();
                }
                state.queue.add((QueuedItem) this.target);
                return;
            }
            case 6: {
                TypefaceRequest request = (TypefaceRequest) this.target;
                Typeface typeface = (Typeface) this.arg;
                TypefaceListener listener = (TypefaceListener) request.listener;
                if (listener != null) {
                    listener.onTypefaceReady(typeface);
                }
                return;
            }
            case 7:
                try {
                    // A value goes to the completer if one is set, and cancelling the input
                    // cancels this future without interrupting it. An execution failure passes
                    // only its cause on. The finally block clears pendingInput on every path,
                    // including when an unchecked exception propagates.
                    CompleterFuture future = (ChainingFuture) this.arg;
                    Object value = FutureHelper.getCompleted((ListenableResult) this.target);
                    ResultCompleter completer = future.completer;
                    if (completer != null) {
                        completer.set(value);
                    }
                } catch (CancellationException e) {
                    ((ChainingFuture) this.arg).cancel(false);
                } catch (ExecutionException e) {
                    CompleterFuture future = (ChainingFuture) this.arg;
                    Throwable cause = e.getCause();
                    ResultCompleter completer = future.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((ChainingFuture) this.arg).pendingInput = null;
                }
                return;
            case 8:
                ((EventSink) this.target).deliver((Event) this.arg);
                return;
            case 9: {
                BoundedDispatcher dispatcher = (BoundedDispatcher) this.arg;
                TaskDispatcher base = dispatcher.baseDispatcher;
                // Run queued tasks; after 16 of them, hand back to the base dispatcher if it asks for it
                do {
                    try {
                        ((Runnable) this.target).run();
                    } catch (Throwable e) {
                        // A throwing task is reported and the loop goes on, so one failure does
                        // not stall the queue.
                        ExceptionHandling.handle(EmptyContext.INSTANCE, e);
                    }
                    Runnable next = dispatcher.nextTask();
                    if (next == null) {
                        return;
                    }
                    this.target = next;
                } while (++processed < 16 || !base.needsDispatch(dispatcher));
                base.dispatch(dispatcher, this);
                return;
            }
            default:
                ((ValueConsumer) this.target).accept(this.arg);
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                // Only kind 0 adds detail, naming the callback.
                return DispatchRunnable.class.getSimpleName() + "," + ((ResultCallback) this.arg);
            case 1:
            default:
                return super.toString();
        }
    }
}
