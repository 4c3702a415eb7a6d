package unnamed;

import java.lang.ref.WeakReference;

/** Holds the activity that is in front, for prompts started outside an activity. */
public final class ErrorFactory {
    /**
     * A weak reference, so holding it does not keep a finished activity alive. get may return
     * null.
     */
    public static WeakReference<ActivityContext> currentActivity;

    private ErrorFactory() {
    }
}
