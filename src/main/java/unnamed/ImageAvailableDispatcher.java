/*
 * Forwards image-available events from an ImageReader to a callback on a given executor, and drops
 * them once the owning SafeImageReader is closed.
 */
package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableDispatcher implements ImageReader.OnImageAvailableListener {
   public final SafeImageReader owner;
   public final Executor executor;
   public final EventSink callback;

   public ImageAvailableDispatcher(SafeImageReader owner, Executor executor, EventSink callback) {
      this.owner = owner;
      this.executor = executor;
      this.callback = callback;
   }

   @Override
   public final void onImageAvailable(ImageReader reader) {
      SafeImageReader owner = this.owner;
      Executor executor = this.executor;
      EventSink callback = this.callback;
      // Reading closed and submitting the task both happen while owner.lock is held, so they never
      // interleave with other code that holds the same lock.
      synchronized (owner.lock) {
         if (!owner.closed) {
            executor.execute(new DispatchRunnable(owner, 1, callback));
         }
      }
   }
}
