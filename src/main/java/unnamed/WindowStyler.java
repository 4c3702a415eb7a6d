/*
 * Callback that styles a Window from bounds, position, anchor view and two flags.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public interface WindowStyler {

    void applyWindowStyle(IntPair bounds, IntPair position, Window window, View anchor, boolean isDark, boolean flip);
}
