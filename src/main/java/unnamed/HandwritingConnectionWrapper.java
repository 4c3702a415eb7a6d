/*
 * rw1 subclass that forwards the two handwriting gesture calls to the lf2 in inherited field b,
 * built through the superclass from a wrapped lf2 and a w6 owner. Each call checks b for null
 * first.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.HandwritingGesture;
import android.view.inputmethod.PreviewableHandwritingGesture;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class HandwritingConnectionWrapper extends rw1 {
    @Override
    public final void performHandwritingGesture(HandwritingGesture handwritingGesture, Executor executor, IntConsumer intConsumer) {
        lf2 connection = this.b;
        // With no connection, the gesture is dropped and the IntConsumer is never called.
        if (connection != null) {
            connection.performHandwritingGesture(handwritingGesture, executor, intConsumer);
        }
    }

    @Override
    public final boolean previewHandwritingGesture(PreviewableHandwritingGesture previewableHandwritingGesture, CancellationSignal cancellationSignal) {
        lf2 connection = this.b;
        if (connection != null) {
            return connection.previewHandwritingGesture(previewableHandwritingGesture, cancellationSignal);
        }
        // With no connection, no preview is shown, and the call reports false.
        return false;
    }

    public HandwritingConnectionWrapper(lf2 wrapped, w6 owner) {
        super(wrapped, owner);
    }
}
