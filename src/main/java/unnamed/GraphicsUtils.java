/*
 * Static helpers that throw IllegalArgumentException or IllegalStateException with a given
 * message, together with instance callbacks. One callback prepares a Surface backed by a detached
 * SurfaceTexture for a target. Another closes any image the proxy still hands out, and a third
 * maps a value through a piecewise encoding curve.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class GraphicsUtils implements SurfaceHandler, ImageListener, EventSink, Cancellable {

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }


    public static BlendMode srcOverBlendMode() {
        return BlendMode.SRC_OVER;
    }

    public static void failWith(Object obj) {
        failWithMessage(obj.toString());
    }

    public static void failWithMessage(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void failWithValue(String str, long j) {
        // The long is appended after the text, so failWithValue("size=", 5) throws with the
        // message size=5.
        throw new IllegalArgumentException(new StringBuilder(str).append(j).toString());
    }


    public static void failState(String str) {
        throw new IllegalStateException(str);
    }

    @Override
    public void attachSurface(SurfaceTarget surfaceHolder) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceHolder.b.getWidth(), surfaceHolder.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        surfaceHolder.a(surface, ContentPainter.z(), new SurfaceRelease(surface, 0, surfaceTexture));
    }

    @Override
    public void cancel() {
    }

    @Override
    public void accept(ImageReaderProxy imageReaderProxy) {
        try {
            try {
                AutoCloseable acquiredImage = imageReaderProxy.d();
                if (acquiredImage != null) {
                    IdentityCodecKt.assertOnMainThread();
                    LogHelper.Q("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + acquiredImage);
                    acquiredImage.close();
                }
            } catch (IllegalStateException unused) {
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public double encodeSrgb(double d) {
        double d2;
        double d3 = d < 0.0d ? -d : d;
        // Below 0.0031308 the magnitude is divided by 0.0774, which is about the same as
        // multiplying by 12.92, so 0.001 becomes 0.01292. Above it the result is (x^(1/2.4) −
        // 0.0521) / 0.9479. copySign then restores the input's sign, so negative inputs are
        // mirrored.
        if (d3 < 0.0031308049535603718d) {
            d2 = 0.07739938080495357d;
        } else {
            d3 = Math.pow(d3, 0.4166666666666667d) - 0.05213270142180095d;
            d2 = 0.9478672985781991d;
        }
        return Math.copySign(d3 / d2, d);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
