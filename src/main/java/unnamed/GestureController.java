/*
 * Holds a gesture callback, a state int that starts at 0 and an active flag. It builds a
 * GestureDetector whose listener is given this controller, so the listener can read and update
 * those fields.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureController {

    public boolean gestureActive;
    public final GestureCallback callback;
    public int state;
    public final GestureDetector gestureDetector;

    public GestureController(Context context, GestureCallback callback) {
        this.callback = callback;
        this.state = 0;
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }
}
