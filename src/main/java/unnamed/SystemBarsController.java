/*
 * Sets light status-bar and navigation-bar appearance, and shows the bars, through a
 * WindowInsetsController. When a Window was supplied, it also keeps the decor view's
 * systemUiVisibility bits in step. The Window constructor takes that window's own insets
 * controller, while the other constructor leaves window null, so only the controller is changed.
 * showSystemBars calls update on the host's delegate before showing the bars.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public class SystemBarsController extends StateUtils {

    public final WindowInsetsController insetsController;

    public final FlowWrapper host;

    public Window window;

    public SystemBarsController(WindowInsetsController windowInsetsController, FlowWrapper flowWrapper) {
        this.insetsController = windowInsetsController;
        this.host = flowWrapper;
    }

    public SystemBarsController(Window window, FlowWrapper flowWrapper) {
        this(window.getInsetsController(), flowWrapper);
        this.window = window;
    }

    // Keeps the legacy decor view flag in step with the insets controller appearance.
    @Override
    public final void setLightNavigationBars(boolean z) {
        Window window = this.window;
        WindowInsetsController windowInsetsController = this.insetsController;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            }
            // setSystemBarsAppearance changes only the bits in its mask argument, so (16, 16) sets
            // that bit and (0, 16) clears it without touching other appearance bits.
            windowInsetsController.setSystemBarsAppearance(16, 16);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -17 equals ~16, so only bit 16 is cleared; for example, 0x30 becomes 0x20.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-17));
        }
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    @Override
    public final void setLightStatusBars(boolean z) {
        Window window = this.window;
        WindowInsetsController windowInsetsController = this.insetsController;
        if (z) {
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
            }
            windowInsetsController.setSystemBarsAppearance(8, 8);
            return;
        }
        if (window != null) {
            View decorView2 = window.getDecorView();
            // -8193 equals ~8192, which clears only that bit and leaves the other visibility flags
            // as they were.
            decorView2.setSystemUiVisibility(decorView2.getSystemUiVisibility() & (-8193));
        }
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    @Override
    public final void showSystemBars() {
        ((FlowWrapper) this.host.delegate).update();
        this.insetsController.show(0);
    }
}
