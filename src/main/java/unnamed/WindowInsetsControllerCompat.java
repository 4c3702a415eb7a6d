/*
 * Wraps a platform insets controller behind StateUtils and picks an implementation by SDK level:
 * 35 and above, 30 and above, or a base version when built from a Window and View.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    public final StateUtils impl;

    public WindowInsetsControllerCompat(Window window, View view) {
        FlowWrapper wrapper = new FlowWrapper(view);
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 35) {
            this.impl = new ApiWindowInsetsController(window, wrapper);
        } else if (sdkVersion >= 30) {
            this.impl = new InsetsControllerApi30(window, wrapper);
        } else {
            this.impl = new InsetsControllerBase(window, wrapper);
        }
    }

    /**
     * Below 35 this constructor always uses InsetsControllerApi30 and has no branch for lower
     * levels.
     */
    public WindowInsetsControllerCompat(WindowInsetsController controller) {
        FlowWrapper wrapper = new FlowWrapper(controller);
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new ApiWindowInsetsController(controller, wrapper);
        } else {
            this.impl = new InsetsControllerApi30(controller, wrapper);
        }
    }
}
