package unnamed;

import java.lang.ref.WeakReference;

/** The activity that is resumed now, if any. */
public final class ActivityTracker {
    /**
     * Held weakly, so the activity can still be collected; it may be null or already cleared.
     */
    public static WeakReference<ActivityContext> resumedActivity;

    private ActivityTracker() {
    }
}
