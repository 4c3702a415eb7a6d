/*
 * Runnable that closes a camera capture session and then reports it finished, or, with kind 0,
 * only reports it finished. The close path queues a kind 0 task on the session's executor, so the
 * report follows the close.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

import java.util.LinkedHashSet;

public final class SessionCloseTask implements Runnable {
    // 0 reports the finished session, anything else closes it.
    public final int kind;

    public final CaptureSessionImpl session;

    public SessionCloseTask(CaptureSessionImpl captureSessionImpl, int kind) {
        this.kind = kind;
        this.session = captureSessionImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        CaptureSessionImpl captureSessionImpl = this.session;
        switch (i) {
            case 0:
                captureSessionImpl.notifySessionFinished(captureSessionImpl);
                return;
            default:
                captureSessionImpl.logDebug("Session call super.close()");
                // Requires sessionCompat to be set; the check's message says openCaptureSession
                // must be called first.
                Checks.checkNotNull(captureSessionImpl.sessionCompat, "Need to call openCaptureSession before using this API.");
                SessionMonitor sessionMonitor = captureSessionImpl.monitor;
                // The session joins the monitor's closingSessions under the monitor's lock before
                // the camera2 session is closed.
                synchronized (sessionMonitor.lock) {
                    ((LinkedHashSet) sessionMonitor.closingSessions).add(captureSessionImpl);
                }
                ((CameraCaptureSession) ((CaptureHolder) captureSessionImpl.sessionCompat.impl).session).close();
                // The finished notice runs later on the session's executor, not inline.
                captureSessionImpl.executor.execute(new SessionCloseTask(captureSessionImpl, 0));
                return;
        }
    }
}
