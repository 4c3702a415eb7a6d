/*
 * A concrete insets controller that only forwards either a Window or a platform
 * WindowInsetsController, with the FlowWrapper view, to InsetsControllerBase.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public final class ApiWindowInsetsController extends InsetsControllerBase {
    public ApiWindowInsetsController(Window window, FlowWrapper view) {
        super(window, view);
    }

    public ApiWindowInsetsController(WindowInsetsController insetsController, FlowWrapper view) {
        super(insetsController, view);
    }
}
