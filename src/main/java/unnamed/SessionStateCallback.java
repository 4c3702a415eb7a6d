/*
 * Receives capture session lifecycle events. Subclasses must handle configured, configure-failed,
 * capture-queue-empty and prepared events, while the other callbacks do nothing by default.
 */
package unnamed;

import android.view.Surface;

public abstract class SessionStateCallback {
    public void onSessionActivated(CaptureSession session) {}

    public void onSessionReady(CaptureSession session) {}

    public void onSessionClosed(CaptureSession session) {}

    public abstract void onSessionConfigureFailed(CaptureSession session);

    public abstract void onSessionConfigured(CaptureSession session);

    public abstract void onSessionCaptureQueueEmpty(CaptureSession session);

    public abstract void onSessionPrepared(CaptureSession session);

    public void onSurfacePrepared(CaptureSession session, Surface surface) {}
}
