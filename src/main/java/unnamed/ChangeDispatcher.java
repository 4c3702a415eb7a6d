/*
 * Routes one result value to one of three handlers picked by kind. The handlers send rotation
 * updates to each output, log that a surface may be released and release it, or forward the result
 * to a listener. target and value are cast to the types the chosen handler needs.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class ChangeDispatcher implements ResultSink {
    // Selects which handler accept() runs.
    public final int kind;

    public final Object target;

    public ChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.ResultSink
    public final void accept(Object value) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                Map map = (Map) target;
                RotationInfo rotationInfo = (RotationInfo) value;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Degrees are taken relative to each output: the new rotation minus the
                    // output's own, negated for mirrored outputs, then normalized. For example,
                    // rotation 270 on an output at 90 gives 180, or -180 if mirrored, before
                    // normalizeDegrees runs.
                    int relative = rotationInfo.rotationDegrees - ((OutputSpec) entry.getKey()).rotationDegrees;
                    if (((OutputSpec) entry.getKey()).mirrored) {
                        relative = -relative;
                    }
                    int degrees = RotationUtils.normalizeDegrees(relative);
                    SizeHolder sizeHolder = (SizeHolder) entry.getValue();
                    sizeHolder.getClass();
                    // Each size update is posted to the main thread rather than applied on the
                    // calling thread.
                    IdentityCodecKt.runOnMainThread(new SizeUpdater(sizeHolder, degrees, -1));
                }
                return;
            case 1:
                ReleaseHandle releaseHandle = (ReleaseHandle) target;
                SurfaceResult surfaceResult = (SurfaceResult) value;
                // The surface result itself is not read, and a null release handle is skipped.
                CameraLog.debug("SurfaceViewImpl", "Safe to release surface.");
                if (releaseHandle != null) {
                    releaseHandle.release();
                }
                return;
            default:
                ((ResultListener) target).onResult((SurfaceResult) value);
                return;
        }
    }
}
