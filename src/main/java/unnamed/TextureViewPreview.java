/*
 * Camera preview backed by a TextureView. Each surface request replaces the earlier view and
 * request. updateSurface then gives the request a Surface built on the view's SurfaceTexture once
 * both exist. Detaching only sets a flag, and on reattach a saved SurfaceTexture is put back into
 * the view. A frame wait is tracked as a completer stored in pendingJobRef.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewPreview extends PreviewImplementation {
   public TextureView textureView;
   public SurfaceTexture surfaceTexture;
   public SurfaceRequest surfaceRequest;
   public CompleterFuture surfaceFuture;
   /**
    * Set by onDetached, and cleared in onAttached only when a pending texture is put back.
    */
   public boolean detachPending;
   public SurfaceTexture pendingSurfaceTexture;
   public AtomicReference pendingJobRef = new AtomicReference();
   public PreviewCallback callback;

   public TextureViewPreview(FrameLayout parent, PreviewTransformation transformation) {
      super(parent, transformation);
   }

   @Override
   public final View getPreview() {
      return this.textureView;
   }

   @Override
   public final Bitmap getPreviewBitmap() {
      TextureView view = this.textureView;
      // Returns null until a view exists and its surface texture is available.
      return view != null && view.isAvailable() ? this.textureView.getBitmap() : null;
   }

   @Override
   public final void onAttached() {
      if (this.detachPending && this.pendingSurfaceTexture != null) {
         SurfaceTexture current = this.textureView.getSurfaceTexture();
         SurfaceTexture pending = this.pendingSurfaceTexture;
         // If the view already holds the pending texture, nothing changes and both the texture and
         // the flag stay set.
         if (current != pending) {
            this.textureView.setSurfaceTexture(pending);
            this.pendingSurfaceTexture = null;
            this.detachPending = false;
         }
      }
   }

   @Override
   public final void onDetached() {
      this.detachPending = true;
   }

   @Override
   public final void onSurfaceRequested(SurfaceRequest request, PreviewCallback callback) {
      Size size = this.resolution = request.size;
      this.callback = callback;
      size.getClass();
      FrameLayout parent = this.parent;
      this.textureView = new TextureView(parent.getContext());
      this.textureView.setLayoutParams(new FrameLayout.LayoutParams(this.resolution.getWidth(), this.resolution.getHeight()));
      this.textureView.setSurfaceTextureListener(new TextureListener(this));
      // Removing all children first leaves the new view as the parent's only child.
      parent.removeAllViews();
      parent.addView(this.textureView);
      SurfaceRequest previous = this.surfaceRequest;
      // The earlier request is released before it is replaced, so only the newest request is kept.
      if (previous != null) {
         previous.release();
      }

      this.surfaceRequest = request;
      Executor executor = ExecutorUtils.mainExecutor(this.textureView.getContext());
      DispatchRunnable releaseTask = new DispatchRunnable(this, 25, request);
      QueueOwner future = request.completion.future;
      if (future != null) {
         // When the request's completion future finishes, releaseTask runs on the main-thread
         // executor.
         future.addListener(releaseTask, executor);
      }

      this.updateSurface();
   }

   @Override
   public final FutureResult waitForNextFrame() {
      Completer completer = new Completer();
      completer.cancellation = new SettableSignal();
      CompleterFuture future = new CompleterFuture(completer);
      completer.future = future;
      completer.tag = StringUtil.class;

      try {
         // Setting the reference replaces any earlier completer, so only the latest wait is
         // tracked here.
         this.pendingJobRef.set(completer);
         completer.tag = "textureViewImpl_waitForNextFrame";
      } catch (Exception e) {
         future.failWith(e);
      }

      return future;
   }

   public final void updateSurface() {
      Size size = this.resolution;
      // Needs the resolution, the SurfaceTexture and the request all set. Otherwise it returns
      // without effect and can be called again once the missing one arrives.
      if (size != null) {
         SurfaceTexture texture = this.surfaceTexture;
         if (texture != null && this.surfaceRequest != null) {
            // The buffer size follows the requested resolution, so frames are produced at that
            // size.
            texture.setDefaultBufferSize(size.getWidth(), this.resolution.getHeight());
            Surface surface = new Surface(this.surfaceTexture);
            SurfaceRequest request = this.surfaceRequest;
            CompleterFuture future = FileSelectors.toFuture(new IndexedResolver(this, 9, surface));
            this.surfaceFuture = future;
            IndexedTask task = new IndexedTask(this, surface, future, request, 4);
            Executor executor = ExecutorUtils.mainExecutor(this.textureView.getContext());
            // The task runs on the main executor when the surface future completes.
            // surfaceProvided is set straight away, without waiting for it.
            future.delegate.addListener(task, executor);
            this.surfaceProvided = true;
            this.onSurfaceProvided();
         }

      }
   }
}
