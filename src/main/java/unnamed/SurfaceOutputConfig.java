/*
 * Gives the parent a surface in one of two ways, chosen by kind. A ready Surface comes back
 * wrapped in an immediate future, while a SurfaceHandle yields its own surfaceFuture. The third
 * constructor uses the parent's undefined size with 0 as the second argument.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

public final class SurfaceOutputConfig extends PendingSurface {
    public final int kind;
    public final Object source;

    public SurfaceOutputConfig(Surface surface, Size size, int i) {
        super(size, i);
        kind = 0;
        this.source = surface;
    }

    // 34 is ImageFormat.PRIVATE.
    public SurfaceOutputConfig(SurfaceHandle surfaceRequest, Size size) {
        super(size, 34);
        kind = 1;
        this.source = surfaceRequest;
    }

    public SurfaceOutputConfig(Surface surface) {
        super(PendingSurface.UNDEFINED_SIZE, 0);
        kind = 0;
        this.source = surface;
    }

    @Override
    public final ResultFuture provideSurface() {
        switch (kind) {
            case 0:
                return BaseContext.immediateFuture((Surface) source);
            default:
                return ((SurfaceHandle) source).surfaceFuture;
        }
    }
}
