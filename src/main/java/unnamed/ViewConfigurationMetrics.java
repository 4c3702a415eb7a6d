/*
 * Adapts a ViewConfiguration to qj3. Fling velocity and touch slop come from the wrapped
 * instance's scaled values, while both timeouts are static and the same for every instance. The
 * scroll distances come from o2 on API 34 and above, with fixed fallbacks of 2 and 16 below that.
 */
package unnamed;

import android.os.Build;
import android.view.ViewConfiguration;

public final class ViewConfigurationMetrics implements qj3 {
    public final ViewConfiguration viewConfiguration;

    public ViewConfigurationMetrics(ViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
    }

    @Override
    public float getMaximumFlingVelocity() {
        // The scaled int value in pixels for this configuration is widened to float.
        return this.viewConfiguration.getScaledMaximumFlingVelocity();
    }

    @Override
    public long getDoubleTapTimeout() {
        // Both timeouts are static platform values in milliseconds and ignore the wrapped
        // configuration.
        return ViewConfiguration.getDoubleTapTimeout();
    }

    @Override
    public long getLongPressTimeout() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public float getTouchSlop() {
        return this.viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public float getMinimumScrollDistance() {
        if (Build.VERSION.SDK_INT >= 34) {
            return o2.m(this.viewConfiguration);
        }
        return 2.0f;
    }

    @Override
    public float getMaximumScrollDistance() {
        if (Build.VERSION.SDK_INT >= 34) {
            return o2.l(this.viewConfiguration);
        }
        return 16.0f;
    }
}
