/*
 * Counts activity lifecycle events in a single shared instance and forwards events to a
 * LifecycleTracker, which it also exposes as its lifecycle. Both flags start true, so the first
 * resume sends ON_RESUME directly.
 */
package unnamed;

import android.os.Handler;

public final class LifecycleDispatcher implements LifecycleSource {
   public static final LifecycleDispatcher INSTANCE = new LifecycleDispatcher();
   public int createdCount;
   public int resumedCount;
   public Handler handler;
   public boolean pendingResume = true;
   public boolean paused = true;
   public final LifecycleTracker registry = new LifecycleTracker(this, true);
   public final CaseRunnable resumeRunnable = new CaseRunnable(28, this);
   public final CaseListener pauseRunnable = new CaseListener(25, this);

   public final void activityResumed() {
      ++resumedCount;
      // Only the step from zero to one resumed activity acts; later resumes just raise the count.
      if (resumedCount == 1) {
         if (pendingResume) {
            registry.handleEvent(LifecycleEvent.ON_RESUME);
            pendingResume = false;
         } else {
            // Once ON_RESUME has been sent, a queued resumeRunnable is cancelled instead. handler
            // must be set by then, or getClass() throws.
            Handler handler = this.handler;
            handler.getClass();
            handler.removeCallbacks(resumeRunnable);
         }
      }
   }

   @Override
   public final LifecycleTracker lifecycle() {
      return registry;
   }
}
