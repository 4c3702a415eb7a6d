/*
 * A Runnable holding four object slots and a kind that picks one of five tasks, so one class can
 * be posted for each. Kinds 0 to 2 forward capture completed, progressed and failed events to the
 * CaptureCallback inside a SessionListener. Kind 3 checks the lifecycle owner's state, then either
 * records APP_NOT_OPEN or launches a coroutine whose completion handler gets the ref and latch.
 * Kind 4 releases a TextureView preview surface, and any other kind enables NFC reader mode. Only
 * kinds 0 to 2 match the field names, so constructor arguments must follow the casts in run.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

public final class RunnableDispatch implements Runnable {
        public final int kind;
        public final Object result;
        public final Object target;
        public final Object session;
        public final Object request;

        /**
         * Argument order per kind: kind 3 is (owner, ref, latch, value), kind 4 is (preview,
         * surface, future, request), and the default is (adapter, owner, ref, latch).
         */
        public RunnableDispatch(Object obj, Object obj2, Object obj3, Object obj4, int i) {
            this.kind = i;
            this.target = obj;
            this.session = obj2;
            this.request = obj3;
            this.result = obj4;
        }

        @Override
        public final void run() {
            int i = this.kind;
            Object obj = this.result;
            Object obj2 = this.request;
            Object obj3 = this.session;
            Object obj4 = this.target;
            switch (i) {
                case 0:
                    ((CameraCaptureSession.CaptureCallback) ((SessionListener) obj4).callback).onCaptureCompleted((CameraCaptureSession) obj3, (CaptureRequest) obj2, (TotalCaptureResult) obj);
                    return;
                case 1:
                    ((CameraCaptureSession.CaptureCallback) ((SessionListener) obj4).callback).onCaptureProgressed((CameraCaptureSession) obj3, (CaptureRequest) obj2, (CaptureResult) obj);
                    return;
                case 2:
                    ((CameraCaptureSession.CaptureCallback) ((SessionListener) obj4).callback).onCaptureFailed((CameraCaptureSession) obj3, (CaptureRequest) obj2, (CaptureFailure) obj);
                    return;
                case 3:
                    IdentityReference owner = (IdentityReference) obj4;
                    ObjectRef ref = (ObjectRef) obj3;
                    CountDownLatch latch = (CountDownLatch) obj2;
                    Integer value = (Integer) obj;
                    // Any state before STARTED counts as not open. The ref gets the failure and
                    // the latch is counted down at once, so a thread waiting on it does not block.
                    if (owner.registry.state.compareTo(LifecycleState.STARTED) < 0) {
                        ref.value = new FailureResult(FailureCode.APP_NOT_OPEN);
                        latch.countDown();
                        return;
                    }
                    // On this path the latch is not counted down here; ResultCompletion receives
                    // the ref and latch for when the coroutine completes.
                    CoroutineRunner.launch(ComposeHelpers.scopeOf(owner), null, new VaultLockCoroutine(owner, value, ref, null, 7), 3).onCompletion(new ResultCompletion(ref, latch, 0));
                    return;
                case 4:
                    TextureViewPreview pa = (TextureViewPreview) obj4;
                    Surface surface = (Surface) obj3;
                    SurfaceFuture future2 = (SurfaceFuture) obj2;
                    SurfaceRequest request = (SurfaceRequest) obj;
                    Logs.debug("TextureViewImpl", "Safe to release surface.");
                    Releasable releasable = pa.callback;
                    if (releasable != null) {
                        releasable.release();
                        pa.callback = null;
                    }
                    surface.release();
                    // The future and request are cleared only if the preview still holds these
                    // same instances, so newer ones set up meanwhile are kept.
                    if (pa.surfaceFuture == future2) {
                        pa.surfaceFuture = null;
                    }
                    if (pa.surfaceRequest == request) {
                        pa.surfaceRequest = null;
                        return;
                    }
                    return;
                default:
                    NfcAdapter adapter = (NfcAdapter) obj4;
                    IdentityReference owner3 = (IdentityReference) obj3;
                    ObjectRef ref2 = (ObjectRef) obj2;
                    CountDownLatch latch2 = (CountDownLatch) obj;
                    Object outcome;
                    // Any throwable from enableReaderMode becomes a ResultFailure instead of
                    // propagating.
                    try {
                        ReaderCallback readerCallback = new ReaderCallback(ref2, latch2);
                        Bundle extras = new Bundle();
                        extras.putInt("presence", 250);
                        adapter.enableReaderMode(owner3, readerCallback, 131, extras);
                        outcome = Unit.INSTANCE;
                    } catch (Throwable e) {
                        outcome = new ResultFailure(e);
                    }
                    // The latch is counted down here only when ResultChecker.check returns
                    // non-null for the outcome. Otherwise it is left to ReaderCallback, which
                    // holds the same ref and latch.
                    if (ResultChecker.check(outcome) != null) {
                        latch2.countDown();
                        return;
                    }
                    return;
            }
        }
    }
