/*
 * Declares an image reader's width, height, format, image capacity and Surface, along with
 * acquiring the latest or next image, a listener run on an Executor, and close.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;

public interface ImageReaderProxy {
    int getHeight();

    int getImageFormat();

    void close();

    ImageProxy acquireLatestImage();

    int getMaxImages();

    Surface getSurface();

    void clearListener();

    void setOnImageAvailableListener(EventSink eventSink, Executor executor);

    int getWidth();

    ImageProxy acquireNextImage();
}
